/*
 * Abstraction over whatever supplies the user agent string.
 */
package app.state

interface UserAgentSource {
    fun getUserAgent(): String
}
