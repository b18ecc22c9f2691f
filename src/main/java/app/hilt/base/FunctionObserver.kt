package app.hilt.base

import androidx.lifecycle.Observer
import kotlin.jvm.internal.FunctionAdapter

/**
 * Wraps a lambda behind an Observer interface.
 *
 * @param T the type of data to observe.
 */
class FunctionObserver<T> internal constructor(private val function: (T) -> Unit) : Observer<T>, FunctionAdapter {

    override fun getFunctionDelegate(): Function<*> = function

    override fun onChanged(t: T) {
        function.invoke(t)
    }

    /**
     * Equality and hash follow the wrapped lambda, so two observers built from the same lambda are
     * equal.
     */
    override fun equals(obj: Any?): Boolean = (obj is Observer<*>) && (obj is FunctionAdapter) && getFunctionDelegate() == obj.getFunctionDelegate()

    override fun hashCode(): Int = getFunctionDelegate().hashCode()
}
