/*
 * Shows FrontPageTicker entries as TickerView rows inside an inflated container and hides the
 * whole view when given an empty list. The constructor inflates the layout and then looks up the
 * container that setViewModel fills, and each row's click handler reads the listener only at tap
 * time.
 */
package com.welrenia.android.frontpage.ticker.ui.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import com.welrenia.android.R
import frontpage.FrontPageTicker
import app.log.Log2
import app.ui.ticker.TickerView

class FrontPageTickerListView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = -1
) : FrameLayout(context, attrs, defStyle), FrontPageTickerView {
    private var listener: FrontPageTickerView.Listener? = null
    private var container: LinearLayout? = null

    init {
        inflateLayout()
        // Must run after inflateLayout, because index_container exists only once the layout has
        // been inflated into this view.
        findContainer()
    }

    fun findContainer() {
        container = findViewById(R.id.index_container)
    }

    fun inflateLayout() {
        LayoutInflater.from(context).inflate(R.layout.home_ticker_list, this, true)
        layoutParams = LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
    }

    override fun setListener(listener: FrontPageTickerView.Listener) {
        this.listener = listener
    }


    override fun setViewModel(streamItemList: List<FrontPageTicker>) {
        Log2.broadcaster.logDebug(streamItemList.toString())
        // On an empty list the view goes GONE, and the old rows are left in the container, hidden;
        // otherwise the rows are rebuilt and the view is made VISIBLE.
        val visibility = if(streamItemList.isEmpty()){
            View.GONE
        } else {
            container!!.removeAllViews()
            streamItemList.forEach { data ->
                val tickerView = TickerView(context)
                tickerView.setupTicker(data)
                tickerView.setOnClickListener {
                    // Each row's handler captures its own FrontPageTicker, so the listener
                    // receives the exact item that was tapped.
                    listener!!.onItemSelected(data)
                }

                container!!.addView(tickerView)
            }
            View.VISIBLE
        }
        setVisibility(visibility)
    }
}
