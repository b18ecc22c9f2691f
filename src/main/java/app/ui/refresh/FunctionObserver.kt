package app.ui.refresh

import androidx.lifecycle.Observer
import kotlin.jvm.internal.FunctionAdapter

/**
 * Observer adapter forwarding updates to a Kotlin function.
 * Overrides `equals` and `hashCode` to compare wrapped callbacks.
 */
class FunctionObserver<T>(
	private val callback: (T) -> Unit
) : Observer<T>, FunctionAdapter {

    override fun getFunctionDelegate(): Function<*> {
        return callback
    }

    override fun onChanged(t: T) {
        callback.invoke(t)
    }

    /**
     * Equal to any adapter that wraps an equal function, so two wrappers of one callback match.
     */
    override fun equals(other: Any?): Boolean {
        return other is Observer<*> && other is FunctionAdapter && getFunctionDelegate() == other.functionDelegate
    }

    /**
     * Hashes the delegate so that hashCode agrees with equals.
     */
    override fun hashCode(): Int {
        return getFunctionDelegate().hashCode()
    }
}
