/*
 * Bundles a loading flag, an optional header detail and an error string.
 */
package app.portfolio4

import app.portfolio2.PortfolioHeaderDetail

data class PtfHeaderDetailLiveData(
    val isLoading: Boolean = false,
    val ptf: PortfolioHeaderDetail? = null,
    val error: String = ""
)
