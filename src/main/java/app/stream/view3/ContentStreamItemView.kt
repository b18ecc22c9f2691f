/*
 * Shows one search result as a row. The constructor inflates the layout into this frame and caches
 * its three child views once. setViewModel then only writes a SearchItemModel's fields into those
 * cached views, so it can run any number of times on one row.
 */
package app.stream.view3

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import app.stream.view2.StreamItemView
import com.welrenia.android.R
import com.welrenia.android.app.common.model.StreamItem
import search4.SearchItemModel

/**
 * Search result row: the instrument's name, its "symbol / market" label and the market's flag.
 */
class ContentStreamItemView(context: Context) : FrameLayout(context), StreamItemView {

    private val nameText: TextView
    private val detailText: TextView
    private val flagImage: ImageView

    init {
        // With attachToRoot true, the layout's root becomes a child of this FrameLayout. The
        // params set next make this view fill the width and wrap the height.
        LayoutInflater.from(context).inflate(R.layout.widget_stream_item_search, this, true)
        layoutParams = LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        nameText = findViewById(R.id.nameText)
        detailText = findViewById(R.id.detailText)
        flagImage = findViewById(R.id.flagImage)
    }

    /**
     * A null item leaves the row as it was; any other item must be a SearchItemModel.
     */
    override fun setViewModel(item: StreamItem?) {
        // A non-null item of another type throws ClassCastException here.
        val model = (item ?: return) as SearchItemModel
        nameText.text = model.instrumentName
        detailText.text = model.label
        // micId is used as a drawable resource id.
        flagImage.setImageResource(model.micId)
    }
}
