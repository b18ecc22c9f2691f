/*
 * Receives recorded activity for the debug log through suspend calls; identify and publishIdentity
 * take the fields of an identity record except its time, while the event methods take built
 * records.
 */
package app.debug

import java.util.Date

interface DebugBackend {

    suspend fun identify(
        tag: String,
        alias: String,
        priority: Int?,
        expiry: Date?,
        insertionResult: Identification.InsertionResult
    )

    suspend fun trackEvents(events: List<EventTracked>)

    suspend fun reportCohorts(alias: String, cohorts: List<String>)

    suspend fun publishIdentity(
        tag: String,
        alias: String,
        priority: Int?,
        serverResponse: ServerResponse
    )

    suspend fun publishEvents(events: List<EventPublished>)

    suspend fun updateCohorts(cohorts: List<String>)
}
