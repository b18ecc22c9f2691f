/*
 * Implemented by a view that shows the figures from a PortfolioHeaderDetail.
 */
package contract

import app.portfolio2.PortfolioHeaderDetail

/** The main figures of a portfolio (gain, value, cash), filled from its valuation. */
interface MainInfoWalletContract {
    fun setupPtfHeaderDetail(ptf: PortfolioHeaderDetail)
}
