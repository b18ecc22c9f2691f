/*
 * Read-only access to the current user id and its changes.
 */
package app.alias

import io.reactivex.Observable

interface IdentityReader {
    val userId: String

    fun observeUserId(): Observable<String>
}
