/*
 * Keeps one callback and the last event for its tag under the instance lock, so registration and
 * delivery never interleave.
 */
package app.alias

/**
 * Source of one alias (identity) under a fixed tag, such as the advertising id. The SDK registers
 * its callbacks while it runs (null unregisters); the last value set before registration is
 * delivered on registration.
 */
abstract class AliasProvider(val tag: String) {

    interface Callback {
        fun onIdentitySet(tag: String, identity: String)
        fun onTagCleared(tag: String)
        fun onProviderError(tag: String, throwable: Throwable)
    }

    private var callbacks: Callback? = null

    /**
     * Only the newest event is kept: a later set, clear or error replaces it, so registration
     * replays just that one.
     */
    private var latest: ((Callback) -> Unit)? = null

    @Synchronized
    fun register(callbacks: Callback?) {
        this.callbacks = callbacks
        // Registering null keeps the latest event for the next registration.
        if (callbacks != null) latest?.invoke(callbacks)
    }

    protected fun setAlias(identity: String) = deliver { it.onIdentitySet(tag, identity) }

    protected fun clearAlias() = deliver { it.onTagCleared(tag) }

    protected fun reportError(throwable: Throwable) = deliver { it.onProviderError(tag, throwable) }

    @Synchronized
    private fun deliver(action: (Callback) -> Unit) {
        latest = action
        callbacks?.let(action)
    }
}
