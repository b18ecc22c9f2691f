/*
 * UI state for one portfolio: a loading flag, its header, or error text.
 */
package app.portfolio3

import app.portfolio2.PortfolioHeader

data class PortfolioLiveData(val isLoading: Boolean = false, val ptf: PortfolioHeader? = null, val error: String = "")
