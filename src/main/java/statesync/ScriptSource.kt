/*
 * Contract for a stream that pairs script text with QueryStates.
 */
package statesync

import io.reactivex.Observable
import app.query2.QueryStates

internal interface ScriptSource {
    fun scriptStream(): Observable<Pair<String, QueryStates>>
}
