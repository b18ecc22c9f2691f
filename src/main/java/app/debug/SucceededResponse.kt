/*
 * Single shared success response; its status is always "Succeeded".
 */
package app.debug

object SucceededResponse : ServerResponse {
    override val status: String = "Succeeded"
}
