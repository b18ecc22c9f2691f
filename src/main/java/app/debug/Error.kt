/*
 * Failed server response, carrying an optional code and a message.
 */
package app.debug

data class Error(val code: Int?, val message: String) : ServerResponse {
    override val status: String = "Failed"
}
