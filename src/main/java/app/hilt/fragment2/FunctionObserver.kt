/*
 * Adapts a plain function into a LiveData Observer of NewsLetterState, passing each change to it;
 * equality and hashing follow the wrapped function, so wrappers of equal functions compare as
 * equal.
 */
package app.hilt.fragment2

import androidx.lifecycle.Observer
import app.newsletter4.NewsLetterState

class FunctionObserver(
    private val function: (NewsLetterState) -> Unit
) : Observer<NewsLetterState> {

    override fun onChanged(value: NewsLetterState) {
        function(value)
    }

    override fun equals(other: Any?): Boolean {
        return other is FunctionObserver && function == other.function
    }

    override fun hashCode(): Int {
        return function.hashCode()
    }
}
