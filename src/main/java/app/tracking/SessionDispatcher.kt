package app.tracking

/**
 * Session-dispatch primitive: runs closures against a live session.
 */
internal interface SessionDispatcher {
    /** Runs [func] against the running session, queueing it for replay if none exists yet. */
    fun runWhenAvailable(func: (RunningDependencies) -> Unit)
}
