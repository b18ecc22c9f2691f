/*
 * Placeholder main dispatcher whose dispatch and delayed resume both throw the missing-module
 * IllegalStateException. Its immediate property returns itself, which is what isMissing checks.
 */
package config

import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.Delay
import kotlinx.coroutines.InternalCoroutinesApi
import kotlinx.coroutines.MainCoroutineDispatcher

@InternalCoroutinesApi
public class MissingMainCoroutineDispatcher : MainCoroutineDispatcher(), Delay {
    override val immediate: MainCoroutineDispatcher
        get() = this

    override fun dispatch(context: CoroutineContext, block: Runnable): Nothing = throwMissingMainDispatcherException()

    override fun scheduleResumeAfterDelay(timeMillis: Long, continuation: CancellableContinuation<Unit>): Nothing =
        throwMissingMainDispatcherException()
}
