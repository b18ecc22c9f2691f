/*
 * Holds an access token string with its integer expiresIn value.
 */
package app.auth2

data class GlobalToken(
    val accessToken: String,
    val expiresIn: Int
)
