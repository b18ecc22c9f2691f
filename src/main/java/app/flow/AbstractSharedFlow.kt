/*
 * Keeps a growable array of subscriber slots that subclasses fill through createSlot and
 * createSlotArray. allocateSlot and freeSlot change the array, the taken count and the round-robin
 * start index under this object's monitor. The subscription counter is created lazily by
 * subscriptionCount and updated only after the lock is left. freeSlot also resumes the
 * continuations returned by the freed slot outside the lock.
 */
package app.flow

import kotlinx.coroutines.flow.MutableStateFlow
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.update

internal abstract class AbstractSharedFlow<S : AbstractSharedFlowSlot<*>> {
    protected var slots: Array<S?>? = null
        private set

    protected var slotCount = 0
        private set

    private var nextSlotIndex = 0

    private var subscriptionCounter: MutableStateFlow<Int>? = null

    protected abstract fun createSlot(): S

    protected abstract fun createSlotArray(size: Int): Array<S?>

    protected fun allocateSlot(): S {
        val subscriptionCount: MutableStateFlow<Int>?
        val slot = synchronized(this) {
            var curSlots = slots
            if (curSlots == null) {
                // The first allocation makes room for two slots.
                curSlots = createSlotArray(2)
                slots = curSlots
            } else if (slotCount >= curSlots.size) {
                // All slots are taken, double the capacity
                curSlots = curSlots.copyOf(curSlots.size * 2)
                slots = curSlots
            }
            var index = nextSlotIndex
            var slot: S
            // Walk the slots round-robin until one can be acquired
            while (true) {
                // An empty cell gets a new slot the first time the walk reaches it.
                slot = curSlots[index] ?: createSlot().also { curSlots[index] = it }
                index++
                if (index >= curSlots.size) index = 0
                @Suppress("UNCHECKED_CAST")
                if ((slot as AbstractSharedFlowSlot<Any>).tryAcquire(this)) break
            }
            // The next search starts just after the acquired slot, wrapping at the end.
            nextSlotIndex = index
            slotCount++
            subscriptionCount = subscriptionCounter
            slot
        }
        subscriptionCount?.update { it + 1 }
        return slot
    }

    protected fun freeSlot(slot: S) {
        val subscriptionCount: MutableStateFlow<Int>?
        val resumes: Array<Continuation<Unit>?>
        synchronized(this) {
            slotCount--
            subscriptionCount = subscriptionCounter
            // Once no slot is taken, the search starts again at index 0.
            if (slotCount == 0) nextSlotIndex = 0
            @Suppress("UNCHECKED_CAST")
            resumes = (slot as AbstractSharedFlowSlot<Any>).collectPendingResumes(this)
        }

        for (cont in resumes) {
            cont?.resume(Unit)
        }
        subscriptionCount?.update { it - 1 }
    }

    internal val subscriptionCount: StateFlow<Int>
        get() = synchronized(this) {
            var result = subscriptionCounter
            if (result == null) {
                // Seeded with the current count, so a late reader sees subscribers that are
                // already present.
                result = MutableStateFlow(slotCount)
                subscriptionCounter = result
            }
            result
        }
}
