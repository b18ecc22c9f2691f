/*
 * UI state for the portfolio detail list: a loading flag, the list, or error text.
 */
package app.portfolio3

import app.portfolio2.PortfolioHeaderDetail

data class ListPortfolioHeaderLiveData(val isLoading: Boolean = false, val listPtf: List<PortfolioHeaderDetail> = emptyList(), val error: String = "")
