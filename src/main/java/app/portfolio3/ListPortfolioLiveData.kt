/*
 * UI state for the portfolio list: a loading flag, the headers, or error text.
 */
package app.portfolio3

import app.portfolio2.PortfolioHeader

data class ListPortfolioLiveData(val isLoading: Boolean = false, val listPtf: List<PortfolioHeader> = emptyList(), val error: String = "")
