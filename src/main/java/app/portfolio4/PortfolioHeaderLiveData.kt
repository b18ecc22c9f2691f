/*
 * Bundles a loading flag, an optional portfolio header and an error string.
 */
package app.portfolio4

import app.portfolio2.PortfolioHeader

data class PortfolioHeaderLiveData(
    val isLoading: Boolean = false,
    val ptf: PortfolioHeader? = null,
    val error: String = ""
)
