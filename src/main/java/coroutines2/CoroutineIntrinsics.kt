/*
 * Exposes the COROUTINE_SUSPENDED marker through a static getter callable from Java.
 */
package coroutines2

import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED

open class CoroutineIntrinsics : CoroutineIntrinsicsBase() {
    companion object {
        @JvmStatic
        fun getCoroutineSuspended(): Any = COROUTINE_SUSPENDED
    }
}
