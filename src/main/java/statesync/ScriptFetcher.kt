/*
 * Contract for a source that emits script text as an Observable.
 */
package statesync

import io.reactivex.Observable

internal interface ScriptFetcher {
    fun scriptText(): Observable<String>
}
