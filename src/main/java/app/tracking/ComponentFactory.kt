/*
 * Builds a new NoOpDebugBackend on every call and never reuses an instance.
 */
package app.tracking

import app.debug.NoOpDebugBackend

internal object ComponentFactory : () -> NoOpDebugBackend {
    override fun invoke(): NoOpDebugBackend = NoOpDebugBackend()
}
