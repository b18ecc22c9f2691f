/*
 * Carries four indicator readings for an index, each held as a Double.
 */
package app.index.model

data class IndexIndicatorItem(
    val mm20: Double,
    val mm50: Double,
    val mm100: Double,
    val rsi: Double
)
