/*
 * Has the same single method as MainInfoWalletContract, implemented by the header view.
 */
package contract

import app.portfolio2.PortfolioHeaderDetail

/** The header of a portfolio screen, filled from the portfolio's valuation. */
interface WalletHeaderContract {
    fun setupPtfHeaderDetail(ptf: PortfolioHeaderDetail)
}
