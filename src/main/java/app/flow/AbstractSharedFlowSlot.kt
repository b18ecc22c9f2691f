/*
 * Slot a shared flow acquires per subscriber; releasing it returns continuations to resume.
 */
package app.flow

import kotlin.coroutines.Continuation

internal abstract class AbstractSharedFlowSlot<F> {
    abstract fun tryAcquire(allocated: F): Boolean
    abstract fun collectPendingResumes(allocated: F): Array<Continuation<Unit>?>
}
