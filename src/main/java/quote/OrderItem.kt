/*
 * Holds an integer order, a quantity and a double value.
 */
package quote

data class OrderItem(
    val order: Int,
    val qty: Int,
    val value: Double
)
