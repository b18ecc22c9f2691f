/*
 * Records debug callbacks as DebugAction objects and publishes them to observers as a Flow. Every
 * callback funnels into circularCopyPush. That method adds the action to the front of a shared
 * deque under a lock, then sends a copy of the whole deque, newest first, into a channel. Time
 * stamps come from the injected clock function. observeActions exposes that channel as a flow, so
 * each snapshot reaches only one collector.
 */
package app.debug

import java.util.Date
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.receiveAsFlow

/**
 * A debug backend implementation that queues debug events to be emitted as a Flow
 */
internal class QueueingDebugAction(buffered: Boolean, private val currentTimeFunc: () -> Long) : DebugBackend, DebugActionProvider {
    private val queue = ArrayDeque<DebugAction>(500)
    /**
     * With DROP_OLDEST, send never suspends. The buffered variant keeps up to 500 pending
     * snapshots, while the default capacity with this policy keeps only the latest one.
     */
    private val channel = if (buffered)
        Channel<List<DebugAction>>(500, onBufferOverflow = BufferOverflow.DROP_OLDEST)
    else
        Channel<List<DebugAction>>(onBufferOverflow = BufferOverflow.DROP_OLDEST)
    private val flow = channel.receiveAsFlow()

    companion object {
        private val TAG: String = QueueingDebugAction::class.java.simpleName
    }

    override suspend fun trackEvents(events: List<EventTracked>) {
        for (it in events) {
            circularCopyPush(it)
        }
    }

    override suspend fun identify(url: String, credentialsStr: String, priority: Int?, expiry: Date?, insertionResult: Identification.InsertionResult) {
        circularCopyPush(
            Identification(
                credentialsStr,
                url,
                expiry,
                priority,
                Date(currentTimeFunc()),
                insertionResult
            )
        )
    }

    override suspend fun reportCohorts(url: String, cohortsAttached: List<String>) {
        circularCopyPush(AdRequest(url, cohortsAttached, Date(currentTimeFunc())))
    }

    override suspend fun publishIdentity(
        url: String,
        identity: String,
        priority: Int?,
        serverResponse: ServerResponse
    ) {
        circularCopyPush(IdentityPublished(identity, url, priority, Date(currentTimeFunc()), serverResponse))
    }

    override suspend fun publishEvents(events: List<EventPublished>) {
        for (it in events) {
            circularCopyPush(it)
        }
    }

    override suspend fun updateCohorts(currentCohorts: List<String>) {
        circularCopyPush(CohortUpdate(currentCohorts, Date(currentTimeFunc())))
    }

    override fun observeActions(): Flow<List<DebugAction>> {
        return flow
    }

    private suspend fun circularCopyPush(action: DebugAction) {
        // The lock makes insertion and copying atomic, so concurrent callers each send a
        // consistent snapshot; sending stays outside because synchronized blocks cannot suspend.
        val snapshot = synchronized(queue) {
            queue.addFirst(action)
            queue.toList()
        }
        channel.send(snapshot)
    }
}
