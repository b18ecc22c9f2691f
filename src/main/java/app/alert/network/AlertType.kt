/*
 * all() lists the kinds in declaration order, PRICE first, then PERFORMANCE.
 */
package app.alert.network

/** The kind of alert created: on the price or on the performance. */
enum class AlertType {
    PRICE,
    PERFORMANCE;

    companion object {
        fun all(): List<AlertType> = values().toList()
    }
}
