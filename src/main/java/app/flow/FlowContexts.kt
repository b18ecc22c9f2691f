package app.flow

import Ag.q_2
import Ag.v_2
import Ag.w_2
import Ag.y_2
import Bg.J_2
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn

/**
 * Delegates to createSafeCollector with the same context.
 */
public fun <T> zg.h_2<T>.ensureSafeCollector(context: CoroutineContext): zg.h_2<T> {
    return createSafeCollector(context)
}

// Runs the block with the thread context of the given coroutine context installed, restoring it afterwards
internal suspend fun <T, V> invokeInContext(
    context: CoroutineContext,
    value: V,
    countOrElement: Any? = J_2.b(context),
    block: suspend (V) -> T
): T = suspendCoroutineUninterceptedOrReturn { continuation ->
    val oldContext = J_2.c(context, countOrElement)
    try {
        // The finally block restores the previous thread context on any return, including an
        // immediate suspension or an exception.
        block.startCoroutineUninterceptedOrReturn(value, w_2(continuation, context))
    } finally {
        J_2.a(context, oldContext)
    }
}

// Collectors of these two kinds are used as they are; any other one is wrapped with the given context
internal fun <T> zg.h_2<T>.createSafeCollector(context: CoroutineContext): zg.h_2<T> {
    return when (this) {
        is v_2<*>, is q_2<*> -> this
        else -> y_2(this, context)
    }
}
