/*
 * Adapts a lambda to Observer, and compares and hashes wrappers by the wrapped function, so
 * wrappers around one function count as equal.
 */
package alert.ui

import androidx.lifecycle.Observer

class ObserverWrapper(private val function: (Any?) -> Unit) : Observer<Any?> {
    override fun onChanged(t: Any?) {
        function(t)
    }


    override fun equals(other: Any?): Boolean {
        return other is Observer<*> && other is ObserverWrapper && this.function == other.function
    }

    override fun hashCode(): Int {
        return this.function.hashCode()
    }
}
