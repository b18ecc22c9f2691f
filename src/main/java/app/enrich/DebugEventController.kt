/*
 * Declares an internal contract that runs a script as a Completable, streams string-to-tag-set
 * pairs, and stores query states and event sequences by key.
 */
package app.enrich

import events.EventEntity
import io.reactivex.Completable
import io.reactivex.Observable
import app.query2.QueryStates
import statesync.ScriptSource
import kotlin.sequences.Sequence

internal interface DebugEventController {
    fun performAction(script: ScriptSource): Completable
    fun observeTags(): Observable<Pair<String, Set<String>>>
    fun putValue(key: String, value: QueryStates)
    fun addListener(key: String, listener: Sequence<EventEntity>)
}
