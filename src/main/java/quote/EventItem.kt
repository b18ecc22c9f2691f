/*
 * A named company event with its date kept as a raw string.
 */
package quote

data class EventItem(
    val date: String,
    val name: String
)
