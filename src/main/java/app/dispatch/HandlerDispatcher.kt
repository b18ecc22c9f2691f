@file:OptIn(kotlinx.coroutines.InternalCoroutinesApi::class)

package app.dispatch

import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.MainCoroutineDispatcher
import kotlinx.coroutines.Delay
import kotlinx.coroutines.DisposableHandle

/**
 * Base for main dispatchers that also support delayed execution through [Delay].
 */
sealed class HandlerDispatcher : MainCoroutineDispatcher(), Delay {
    /**
     * Delegates unchanged to the inherited implementation.
     */
    override fun invokeOnTimeout(timeMillis: Long, block: Runnable, context: CoroutineContext): DisposableHandle {
        return super.invokeOnTimeout(timeMillis, block, context)
    }
}
