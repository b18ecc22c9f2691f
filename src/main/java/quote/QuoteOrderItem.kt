/*
 * Groups two immutable lists of OrderItem, askList and bidList, under one id.
 */
package quote

data class QuoteOrderItem(
    val id: String,
    val askList: List<OrderItem>,
    val bidList: List<OrderItem>
)
