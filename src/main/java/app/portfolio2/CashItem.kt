/*
 * Holds one cash movement with its id and owning portfolio key.
 */
package app.portfolio2

data class CashItem(
    val amount: Int,
    val comment: String,
    val date: String,
    val id: Int,
    val portfolioKey: String
)
