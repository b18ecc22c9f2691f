package app.tracking

/**
 * Routes calls onto the running session through a shared [SessionDispatcher].
 */
internal interface SessionRunner {
    /**
     * One dispatcher shared by runners, so they all queue and replay together.
     */
    val dispatcher: SessionDispatcher

    /** Runs [func] against the running session, queueing it for replay if none exists yet. */
    fun runWhenAvailable(func: (RunningDependencies) -> Unit) = dispatcher.runWhenAvailable(func)
}
