/*
 * Adds replacing the user id to the read-only identity contract.
 */
package app.alias

interface IdentityWriter : IdentityReader {
    fun setUserId(id: String)
}
