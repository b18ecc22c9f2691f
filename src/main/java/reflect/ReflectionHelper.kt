/*
 * Wraps Java reflection lookups of classes and methods, and method invocation, in helpers that
 * callers chain: find a Class, find a Method on it, then invoke it.
 */
package reflect

import android.content.Context
import fensatix.FensaTix
import java.lang.reflect.InvocationTargetException
import java.lang.reflect.Method

/**
 * Each lookup returns null instead of throwing. Expected misses (class or method not found) are
 * dropped silently, and any other Throwable is passed to FensaTix.report. Once
 * FensaTix.isHandled is true for this class, every method returns null before doing any
 * reflection.
 */
object ReflectionHelper {

    @JvmStatic
    fun findClass(className: String): Class<*>? {
        if (FensaTix.isHandled(ReflectionHelper::class.java)) return null
        // The inner try handles only the expected miss. Anything else, such as an initializer
        // error raised while Class.forName initializes the class, reaches the outer catch.
        return try {
            try {
                Class.forName(className)
            } catch (_: ClassNotFoundException) {
                null
            }
        } catch (throwable: Throwable) {
            FensaTix.report(throwable, ReflectionHelper::class.java)
            null
        }
    }

    @JvmStatic
    fun findClassInContext(context: Context, className: String): Class<*>? {
        if (FensaTix.isHandled(ReflectionHelper::class.java)) return null
        return try {
            try {
                // Uses the context's class loader, which does not initialize the class, unlike
                // Class.forName in findClass.
                context.classLoader.loadClass(className)
            } catch (_: ClassNotFoundException) {
                null
            }
        } catch (throwable: Throwable) {
            FensaTix.report(throwable, ReflectionHelper::class.java)
            null
        }
    }

    @JvmStatic
    fun findDeclaredMethod(clazz: Class<*>, methodName: String, vararg args: Class<*>): Method? {
        if (FensaTix.isHandled(ReflectionHelper::class.java)) return null
        return try {
            try {
                // Finds methods of any visibility declared on clazz itself, but not inherited
                // ones; findPublicMethod covers inherited public methods.
                clazz.getDeclaredMethod(methodName, *args)
            } catch (_: NoSuchMethodException) {
                null
            }
        } catch (throwable: Throwable) {
            FensaTix.report(throwable, ReflectionHelper::class.java)
            null
        }
    }

    @JvmStatic
    fun findPublicMethod(clazz: Class<*>, methodName: String, vararg args: Class<*>): Method? {
        if (FensaTix.isHandled(ReflectionHelper::class.java)) return null
        return try {
            try {
                clazz.getMethod(methodName, *args)
            } catch (_: NoSuchMethodException) {
                null
            }
        } catch (throwable: Throwable) {
            FensaTix.report(throwable, ReflectionHelper::class.java)
            null
        }
    }

    @JvmStatic
    fun invokeMethod(clazz: Class<*>, method: Method, receiver: Any?, vararg args: Any?): Any? {
        if (FensaTix.isHandled(ReflectionHelper::class.java)) return null
        return try {
            // A receiver of the wrong type makes cast throw ClassCastException, which the outer
            // catch reports. A null receiver suits static methods.
            val target = receiver?.let { clazz.cast(receiver) }
            // Access errors and exceptions thrown by the invoked method are swallowed here, so a
            // null result cannot be told apart from a method returning null or void.
            try {
                method.invoke(target, *args)
            } catch (_: IllegalAccessException) {
                null
            } catch (_: InvocationTargetException) {
                null
            }
        } catch (throwable: Throwable) {
            FensaTix.report(throwable, ReflectionHelper::class.java)
            null
        }
    }
}
