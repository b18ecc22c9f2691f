/*
 * Fills a container with one InstrumentItemView per entry, from either a list of QuoteItem or a
 * list of StreamItem, and forwards taps to the listener that matches the list kind. Each fill
 * clears the container first, so a call replaces the earlier rows instead of appending to them. An
 * empty list only hides the whole view and leaves the earlier rows in place. Listeners are read at
 * click time, so they may be set before or after a list is bound.
 */
package com.welrenia.android.article.ui.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import app.stream.view.InstrumentItemView
import app.video.StreamView
import com.welrenia.android.app.common.model.StreamItem
import quote.QuoteItem
import com.welrenia.android.R

class QuotedValuesListView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = -1
) : FrameLayout(context, attrs, defStyle),
    StreamView {

    private var container: LinearLayout? = null
    /**
     * Receives taps from rows built by setViewModel; while it is null those taps are ignored.
     */
    private var streamListener: StreamView.Listener? = null
    /**
     * Receives taps from rows built by setQuoteList, kept apart from streamListener so a quote tap
     * never reaches that listener.
     */
    private var quoteListener : QuoteClickListener? = null

    init {
        inflateLayout()
        initViews()
    }

    private fun initViews() {
        container = findViewById(R.id.ciq_container)
    }

    private fun inflateLayout() {
        LayoutInflater.from(context).inflate(R.layout.carousel_item_quotes, this, true)
        layoutParams = LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.MATCH_PARENT,
            LinearLayout.LayoutParams.WRAP_CONTENT
        )
    }

    override fun setListener(listener: StreamView.Listener) {
        streamListener = listener
    }

    fun setNewListener(listener: QuoteClickListener){
        quoteListener = listener
    }

    fun setQuoteList(quotes : List<QuoteItem>){
        // The if-expression both picks the visibility and, in its non-empty branch, rebuilds the
        // rows before yielding VISIBLE.
        visibility = if (quotes.isEmpty()) View.GONE else {
             container!!.removeAllViews()
            for (quote in quotes) {
                val itemView = InstrumentItemView(context)
                itemView.setInstrumentItem(quote)
                // Each lambda captures its own quote, so a tap reports that row's item and not the
                // last one in the list.
                itemView.setOnClickListener { handleQuoteClick(quote, it) }
                container!!.addView(itemView)
            }
            View.VISIBLE
        }
    }

    override fun setViewModel(streamItemList: List<StreamItem>) {
        // Same flow as setQuoteList, but each row is bound to a StreamItem through setViewModel.
        visibility = if (streamItemList.isEmpty()) View.GONE else {
            container!!.removeAllViews()
            for (streamItem in streamItemList) {
                val itemView = InstrumentItemView(context)
                itemView.setViewModel(streamItem)
                itemView.setOnClickListener { handleStreamItemClick(streamItem, it) }
                container!!.addView(itemView)
            }
            View.VISIBLE
        }
    }

    private fun handleStreamItemClick(streamItem: StreamItem, view: View) {
        streamListener?.onItemClick(streamItem)
    }

    private fun handleQuoteClick(streamItem: QuoteItem, view: View) {
        quoteListener?.onQuoteClicked(streamItem)
    }

    /**
     * Implemented by callers that want quote taps and registered through setNewListener.
     */
    interface QuoteClickListener {
        fun onQuoteClicked(quote : QuoteItem)
    }
}
