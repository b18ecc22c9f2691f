/*
 * Holds a lock-free linked-list node and prints it wrapped as Removed[node].
 */
@file:OptIn(InternalCoroutinesApi::class)

package config

import kotlinx.coroutines.InternalCoroutinesApi
import kotlinx.coroutines.internal.LockFreeLinkedListNode

internal class RemovedMarker(@JvmField val node: LockFreeLinkedListNode) {
    override fun toString(): String = "Removed[$node]"
}
