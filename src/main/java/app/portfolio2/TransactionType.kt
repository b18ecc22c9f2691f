/*
 * Buy and sell constants; renaming one changes the name that is sent and read.
 */
package app.portfolio2

/** Sent and read by its name. */
enum class TransactionType {
    BUY,
    SELL
}
