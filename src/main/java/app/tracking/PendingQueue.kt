package app.tracking

import java.lang.ref.WeakReference

/**
 * Queues closures while no session exists and replays them in order once a
 * session arrives, then runs later calls directly against the live session.
 *
 * At most [maxPending] closures are queued; further calls are dropped until a
 * session is set. The session is held through a [WeakReference].
 */
internal class PendingQueue(private val maxPending: Int = 500) : SessionDispatcher {

    @Volatile private var sessionRef: WeakReference<RunningDependencies>? = null
    private val pending = mutableListOf<(RunningDependencies) -> Unit>()

    /** Runs [func] against the live session, or queues it for replay if none exists yet. */
    override fun runWhenAvailable(func: (RunningDependencies) -> Unit) {
        // The queue branch runs under the lock and returns null, so func runs here only if a
        // session was found; at maxPending it is dropped.
        resolve({ sessionRef?.get() }, { if (pending.size < maxPending) pending.add(func); null })?.let { func(it) }
    }

    fun setSession(session: RunningDependencies?) {
        val replay = synchronized(pending) {
            if (session != null) {
                // Held weakly: once the session is collected, get returns null and calls queue
                // again.
                sessionRef = WeakReference(session)
                pending.toList()
            } else {
                sessionRef = null
                // Clearing the session also discards everything still queued.
                emptyList()
            }.also { pending.clear() }
        }
        // Replay runs outside the lock, in queue order.
        if (session != null) replay.forEach { it(session) }
    }

    /** Fast path: [existing] if non-null; otherwise under lock take it or fall back to [missing]. */
    private fun <T> resolve(existing: () -> T?, missing: () -> T?): T? {
        var result = existing()
        if (result == null) {
            synchronized(pending) {
                // Re-read under the lock, since setSession may have set the session after the
                // unlocked read.
                result = existing() ?: missing()
            }
        }

        return result
    }
}
