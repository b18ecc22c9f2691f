/*
 * Shows a fixed layout as a full-width row; nothing from the bound item is displayed.
 */
package app.story.view

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.FrameLayout
import app.stream.view2.StreamItemView
import com.welrenia.android.R
import com.welrenia.android.app.common.model.StreamItem
import app.advice.StoryEventItemModel

class BlankStreamItemView(context: Context) : FrameLayout(context), StreamItemView {

    init {
        LayoutInflater.from(context).inflate(R.layout.advice_blank_view, this, true)
        layoutParams = LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
    }

    override fun setViewModel(item: StreamItem?) {
        // A null item returns early. A non-null item that is not a StoryEventItemModel throws
        // ClassCastException.
        val dataModel = (item ?: return) as StoryEventItemModel
    }

}
