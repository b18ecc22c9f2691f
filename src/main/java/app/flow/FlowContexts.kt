@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
@file:OptIn(kotlinx.coroutines.InternalCoroutinesApi::class)

package app.flow

import kotlinx.coroutines.flow.internal.NopCollector
import kotlinx.coroutines.flow.internal.SendingCollector
import kotlin.coroutines.Continuation
import kotlinx.coroutines.internal.restoreThreadContext
import kotlinx.coroutines.internal.threadContextElements
import kotlinx.coroutines.internal.updateThreadContext
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn

/**
 * Delegates to createSafeCollector with the same context.
 */
public fun <T> kotlinx.coroutines.flow.FlowCollector<T>.ensureSafeCollector(context: CoroutineContext): kotlinx.coroutines.flow.FlowCollector<T> {
    return createSafeCollector(context)
}

// Runs the block with the thread context of the given coroutine context installed, restoring it afterwards
internal suspend fun <T, V> invokeInContext(
    context: CoroutineContext,
    value: V,
    countOrElement: Any? = threadContextElements(context),
    block: suspend (V) -> T
): T = suspendCoroutineUninterceptedOrReturn { continuation ->
    val oldContext = updateThreadContext(context, countOrElement)
    try {
        // The finally block restores the previous thread context on any return, including an
        // immediate suspension or an exception.
        block.startCoroutineUninterceptedOrReturn(value, Continuation(context) { continuation.resumeWith(it) })
    } finally {
        restoreThreadContext(context, oldContext)
    }
}

// Collectors of these two kinds are used as they are; any other one is wrapped with the given context
internal fun <T> kotlinx.coroutines.flow.FlowCollector<T>.createSafeCollector(context: CoroutineContext): kotlinx.coroutines.flow.FlowCollector<T> {
    return when (this) {
        is SendingCollector<*>, is NopCollector -> this
        else -> UndispatchedCollector(this, context)
    }
}
