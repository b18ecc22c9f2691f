/*
 * Carries a cash entry's amount, comment and date, without id or portfolio key.
 */
package app.portfolio2

data class CashItemRequest(
    val amount: Int,
    val comment: String,
    val date: String
)
