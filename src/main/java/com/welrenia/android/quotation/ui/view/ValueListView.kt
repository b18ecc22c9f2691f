/*
 * Shows a titled list of stream items by building one InstrumentItemView per item inside a
 * container. The whole frame is hidden when the list is empty.
 */
package com.welrenia.android.quotation.ui.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import app.stream.view.InstrumentItemView
import listener.ItemListener as StreamItemListener
import com.welrenia.android.R
import com.welrenia.android.app.common.model.StreamItem

class ValueListView @JvmOverloads constructor(context: Context, attributeSet: AttributeSet? = null, defStyleAttr: Int = -1) : FrameLayout(context, attributeSet, defStyleAttr) {
    var itemsContainer: LinearLayout? = null
    var titleView: TextView? = null
    init {
        inflateLayout()
        bindViews()
    }

    fun bindViews() {
        titleView = findViewById(R.id.quote_view_title)
        itemsContainer = findViewById(R.id.quote_view_items_container)
    }

    fun inflateLayout() {
        LayoutInflater.from(context).inflate(R.layout.synthesis_value_infos_view, this, true)

        layoutParams = LinearLayout.LayoutParams(android.widget.LinearLayout.LayoutParams.MATCH_PARENT,
                android.widget.LinearLayout.LayoutParams.WRAP_CONTENT)
    }
    fun setListener(listener: StreamItemListener) {
    }
    fun setViewModel(streamItemList: List<StreamItem>) {
        // An empty list only hides the frame and leaves any rows from an earlier call in the
        // container.
        visibility = if (streamItemList.isEmpty()) {
            View.GONE
        } else {
            // Clearing first keeps repeated calls from appending duplicate rows, so a list of
            // three always leaves exactly three rows.
            itemsContainer!!.removeAllViews()
            for (item in streamItemList) {
                val instrumentItemView = InstrumentItemView(context)
                // Each row receives its data before it is added, and its empty click listener
                // still marks it clickable.
                instrumentItemView.setViewModel(item)
                // Clicking an item has no action
                instrumentItemView.setOnClickListener { }
                // Rows are appended in list order.
                itemsContainer!!.addView(instrumentItemView)
            }
            View.VISIBLE
        }
    }
}
