package app.dispatch

import android.os.Build
import android.os.Handler
import android.os.Looper
import android.view.Choreographer

/**
 * Dispatcher on the main looper, or null when it cannot be created.
 */
@JvmField
val main: HandlerDispatcher? = try {
    // Any failure here, such as having no main looper, leaves main null instead of failing
    // initialisation.
    AndroidHandlerDispatcher(createHandler(Looper.getMainLooper(), true))
} catch (t: Throwable) {
    null
}

@Volatile
private var choreographer: Choreographer? = null

fun createHandler(looper: Looper, async: Boolean): Handler {
    if (async) {
        // On API 28 and above, Handler.createAsync is called by reflection.
        if (Build.VERSION.SDK_INT >= 28) {
            return Handler::class.java.getDeclaredMethod(
                "createAsync",
                Looper::class.java
            ).invoke(null, looper) as Handler
        }
        // Below API 28 use the (Looper, Callback, boolean) constructor by reflection,
        // or a plain handler when it does not exist.
        val constructor = try {
            Handler::class.java.getDeclaredConstructor(
                Looper::class.java,
                Handler.Callback::class.java,
                Boolean::class.javaPrimitiveType
            )
        } catch (e: NoSuchMethodException) {
            // In this fallback, messages are not asynchronous.
            return Handler(looper)
        }
        // The null callback and true flag make the handler asynchronous.
        return constructor.newInstance(looper, null, true)
    }
    return Handler(looper)
}
