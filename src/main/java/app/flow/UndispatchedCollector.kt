/*
 * Delivers each value to a wrapped flow collector inside one fixed coroutine context, reusing
 * precomputed thread-context state and a single emit lambda across calls.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.flow

import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.internal.withContextUndispatched
import kotlinx.coroutines.internal.threadContextElements

internal class UndispatchedCollector<T>(
    collector: FlowCollector<T>,
    private val context: CoroutineContext,
) : FlowCollector<T> {
    /**
     * Computed once here so each emit reuses it.
     */
    private val contextState = threadContextElements(context)
    private val emitAction: suspend (T) -> Unit = {
        collector.emit(it)
    }

    // Emits in the target context without dispatching.
    override suspend fun emit(value: T) {
        withContextUndispatched(context, value, contextState, emitAction)
    }
}
