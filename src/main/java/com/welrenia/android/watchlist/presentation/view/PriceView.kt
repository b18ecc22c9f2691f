/*
 * A full-width view with a price line and two buttons. Each button click is forwarded to the
 * listener as the first or second action. setPrice formats the text through a string resource.
 */
package com.welrenia.android.watchlist.presentation.view

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import com.welrenia.android.R

class PriceView(context: Context) : FrameLayout(context) {

    private var listener: PriceViewListener? = null
    private var priceText: TextView? = null

    init {
        LayoutInflater.from(getContext()).inflate(R.layout.include_watchlist_button, this, true)
        layoutParams = LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT)
        priceText = findViewById(R.id.price)
        // dismissBtn maps to onFirstAction and contactBtn to onSecondAction. Clicks are dropped
        // while no listener is set.
        findViewById<View>(R.id.dismissBtn).setOnClickListener { listener?.onFirstAction() }
        findViewById<View>(R.id.contactBtn).setOnClickListener { listener?.onSecondAction() }
    }

    fun setListener(priceListener: PriceViewListener?) {
        listener = priceListener
    }

    fun setPrice(price: String) {
        // The raw price is inserted into the front_page_watchlist_display_price format, so any
        // currency or label comes from that resource.
        priceText?.text = context.getString(R.string.front_page_watchlist_display_price, price)
    }

    interface PriceViewListener {
        fun onFirstAction()
        fun onSecondAction()
    }

}
