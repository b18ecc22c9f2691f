/*
 * Forwards coroutine exceptions to the platform's uncaught-exception pre-handler on API 26 and 27
 * only. findPreHandler finds its static getter on Thread by reflection once and caches it. The
 * exception is passed on only when the getter returns an UncaughtExceptionHandler.
 */
package app.dispatch

import android.os.Build
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler
import java.lang.reflect.Method
import java.lang.reflect.Modifier

class AndroidExceptionHandler : AbstractCoroutineContextElement(CoroutineExceptionHandler), CoroutineExceptionHandler {
    /**
     * Holding this means the getter has not been searched for yet; after the first lookup the
     * field holds the Method or null.
     */
    @Volatile
    private var _preHandler: Any? = this

    override fun handleException(context: CoroutineContext, exception: Throwable) {
        if (Build.VERSION.SDK_INT in 26..27) {
            val preHandler1 = findPreHandler()

            // Forward the exception to the platform pre-handler found by reflection
            val currentPreHandler = if (preHandler1 != null) preHandler1.invoke(null) else null

            if (currentPreHandler is Thread.UncaughtExceptionHandler) {
                currentPreHandler.uncaughtException(Thread.currentThread(), exception)
            }
        }
    }

    fun findPreHandler(): Method? {
        _preHandler.let {
            return if (it !== this) it as Method? else {
                // Only a public static getter is kept, and any failure caches null, so the search
                // is not repeated.
                val value = try {
                    Thread::class.java.getDeclaredMethod("getUncaughtExceptionPreHandler").takeIf { m ->
                        Modifier.isPublic(m.modifiers) && Modifier.isStatic(m.modifiers)
                    }
                } catch (t: Throwable) {
                    null
                }
                _preHandler = value
                value
            }
        }
    }
}
