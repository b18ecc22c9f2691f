/*
 * Bundles a loading flag, a nullable list of header details and an error string.
 */
package app.portfolio4

import app.portfolio2.PortfolioHeaderDetail

data class ListPtfHeaderLiveData(
    val isLoading: Boolean = false,
    val listPtf: List<PortfolioHeaderDetail>? = emptyList(),
    val error: String = ""
)
