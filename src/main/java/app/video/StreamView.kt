/*
 * Contract for a view that shows a list of StreamItem and reports item clicks to a Listener.
 */
package app.video

import com.welrenia.android.app.common.model.StreamItem

interface StreamView {
    fun setListener(listener: StreamView.Listener)

    interface Listener {
        fun onItemClick(item: StreamItem)
    }

    fun setViewModel(items: List<StreamItem>)
}
