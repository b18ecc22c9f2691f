/*
 * Four plain constants with no fields, from the shortest period to the longest.
 */
package app.quotation5

/**
 * Period of one row of a price history. The order is the order of the options in the frequency
 * dialogs (day, week, month, year).
 */
enum class Granularity {
    DAY,
    WEEK,
    MONTH,
    YEAR
}
