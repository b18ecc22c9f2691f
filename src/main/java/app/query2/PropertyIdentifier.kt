/*
 * Wraps a string list in a value class, giving it its own type.
 */
package app.query2

@JvmInline
value class PropertyIdentifier(
    val value: List<String>
)
