/*
 * Supplies the fixed startup log text that names the SDK and its version.
 */
package app.tracking

object StartingMessage : () -> String {
    override fun invoke(): String = "Starting Welredor v1.9.4"
}
