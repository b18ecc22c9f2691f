/*
 * Supplies the fixed log text used when closing the SDK fails.
 */
package app.tracking

object CloseErrorMessage : () -> String {
    override fun invoke(): String = "Error closing welredor"
}
