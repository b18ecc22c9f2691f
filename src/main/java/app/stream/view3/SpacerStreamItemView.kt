/*
 * Inflates its fixed layout once in the constructor, filling the width and wrapping the height.
 * Binding does nothing, so any item, including null, leaves the row unchanged.
 */
package app.stream.view3

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.FrameLayout
import app.stream.view2.StreamItemView
import com.welrenia.android.R
import com.welrenia.android.app.common.model.StreamItem

/**
 * The blank remove-history row at the end of the search history. Its item holds no data, so
 * nothing is bound; the adapter makes the row clickable.
 */
class SpacerStreamItemView(context: Context) : FrameLayout(context), StreamItemView {

    init {
        LayoutInflater.from(context).inflate(R.layout.widget_stream_item_see_more, this, true)
        layoutParams = LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
    }

    override fun setViewModel(item: StreamItem?) {}
}
