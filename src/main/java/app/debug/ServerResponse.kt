/*
 * Implementations expose the outcome as free text rather than a typed value.
 */
package app.debug

/**
 * How the server answered a publish: "Succeeded" or "Failed".
 */
interface ServerResponse {
    val status: String
}
