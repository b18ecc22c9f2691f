@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package config

import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.InternalCoroutinesApi
import kotlinx.coroutines.handleCoroutineException
import kotlinx.coroutines.internal.UndeliveredElementException

/**
 * Binds the undelivered element handler to the element and the context of the coroutine.
 */
@InternalCoroutinesApi
internal fun <E> ((E) -> Unit).bindCancellationFun(element: E, context: CoroutineContext): (Throwable) -> Unit =
    { callUndeliveredHandler(element, context) }

/**
 * Calls undelivered element handler and handles any thrown exception in the context.
 */
@InternalCoroutinesApi
internal fun <E> ((E) -> Unit).callUndeliveredHandler(element: E, context: CoroutineContext) {
    // No instance is supplied for reuse, so a handler failure always yields a new
    // UndeliveredElementException. That exception is reported through the context's exception
    // handling.
    val result: Throwable? = callUndeliveredHandler(element, null)
    if (result != null) handleCoroutineException(context, result)
}

/**
 * Calls undelivered element handler and returns thrown exceptions.
 *
 * @param undeliveredException supplied pre-allocated instance of [UndeliveredElementException] for reuse, if needed.
 */
@InternalCoroutinesApi
internal fun <E> ((E) -> Unit).callUndeliveredHandler(
    element: E,
    undeliveredException: UndeliveredElementException? = null
): UndeliveredElementException? {
    try {
        invoke(element)
    } catch (ex: Throwable) {
        // A handler exception that differs from the supplied instance's cause is attached to it as
        // suppressed. Otherwise a new wrapper is returned.
        if (undeliveredException != null && undeliveredException.cause != ex)
            undeliveredException.addSuppressed(ex)
        else return UndeliveredElementException("Exception in undelivered element handler for $element", ex)
    }
    // Null when the handler succeeded and no instance was supplied. Otherwise it is the supplied
    // instance, possibly carrying added suppressed exceptions.
    return undeliveredException
}
