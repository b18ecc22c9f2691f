/*
 * Offers a function that hands back its string argument as is.
 */
package app.query2

object PassThroughString {
    fun identity(s: String): String = s
}
