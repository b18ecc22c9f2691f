/*
 * Immutable state holding a loading flag, a composition list and error text; defaults mean idle,
 * empty and no error.
 */
package app.hilt.fragment

import app.model3.Security

data class I10CompositionLiveData(val isLoading: Boolean = false,
                                  val compositions: List<Security> = listOf(),
                                  val error: String = "")
