/*
 * One recorded transaction of a TransactionType, with price, quantity, rate, fees and extra
 * charges.
 */
package app.portfolio2

data class Transaction(
    val comment: String,
    val date: String,
    val fees: Double,
    val extra: Double,
    val price: Double,
    val quantity: Double,
    val rate: Double,
    val transactionKey: String,
    val type: TransactionType
)
