/*
 * Provides a function that returns its string argument unchanged.
 */
package app.query2

object IdentityString {
    fun identity(value: String): String = value
}
