/*
 * Identifies a portfolio by key, with its name, currency and default flag.
 */
package app.portfolio2

data class PortfolioHeader(
    val currency: String,
    val defaultPortfolio: Boolean,
    val name: String,
    val portfolioKey: String
)
