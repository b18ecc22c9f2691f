/*
 * Pairs a holder name with a Double percentage; no range is enforced on it.
 */
package quote

data class ShareHolder(
    val name: String,
    val percentage: Double,
)
