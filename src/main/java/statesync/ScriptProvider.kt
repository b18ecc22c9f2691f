/*
 * Contract for a stream of script text paired with its QueryStates.
 */
package statesync

import io.reactivex.Observable
import app.query2.QueryStates

internal interface ScriptProvider {
    fun scriptUpdates(): Observable<Pair<String, QueryStates>>
}
