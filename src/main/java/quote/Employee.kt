/*
 * Employee headcount total for one year, with the year kept as a string.
 */
package quote

data class Employee(
    val year: String,
    val total: Int
)
