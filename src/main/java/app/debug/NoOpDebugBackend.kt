/*
 * Backend and action provider that discards every write and exposes no actions. Writes are never
 * stored, so observeActions never reflects them, and its flow completes at once without emitting.
 */
package app.debug

import java.util.Date
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.emptyFlow

class NoOpDebugBackend : DebugBackend, DebugActionProvider {

    /**
     * With this empty flow, the combine in DebugViewModel never produces a value, so uiState stays
     * at its default.
     */
    private val actions: Flow<List<DebugAction>> = emptyFlow()

    override suspend fun identify(
        tag: String,
        alias: String,
        priority: Int?,
        expiry: Date?,
        insertionResult: Identification.InsertionResult
    ) {
        // No-op
    }

    override suspend fun trackEvents(events: List<EventTracked>) {
        // No-op
    }

    override suspend fun reportCohorts(alias: String, cohorts: List<String>) {
        // No-op
    }

    override suspend fun publishIdentity(
        tag: String,
        alias: String,
        priority: Int?,
        serverResponse: ServerResponse
    ) {
        // No-op
    }

    override suspend fun publishEvents(events: List<EventPublished>) {
        // No-op
    }

    override suspend fun updateCohorts(cohorts: List<String>) {
        // No-op
    }

    override fun observeActions(): Flow<List<DebugAction>> = actions
}
