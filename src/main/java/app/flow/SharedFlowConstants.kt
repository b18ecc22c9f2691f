/*
 * Holds one shared empty continuation array, so callers need not allocate one.
 */
package app.flow

import kotlin.coroutines.Continuation

internal object SharedFlowConstants {
    @JvmField
    val EMPTY_SLOTS: Array<Continuation<Unit>?> = arrayOfNulls<Continuation<Unit>>(0)
}
