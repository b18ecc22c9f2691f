package app.enrich

import io.reactivex.Observable

/**
 * Allows users to listen to the result events from the SDK.
 */
interface EventSource {

    /**
     * Exposes the events as an Rx [Observable]
     */
    fun getUpdates(): Observable<SessionEvent>
}
