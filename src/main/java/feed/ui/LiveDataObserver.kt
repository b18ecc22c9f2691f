/*
 * Adapts a Kotlin function into a LiveData Observer that forwards each StoryLiveData value
 * unchanged.
 */
package feed.ui

import androidx.lifecycle.Observer
import app.story2.StoryLiveData

class LiveDataObserver(
        private val observer: (StoryLiveData) -> Unit
): Observer<StoryLiveData> {
    override fun onChanged(state: StoryLiveData) {
        observer(state)
    }

}
