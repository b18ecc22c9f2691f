/*
 * Contract between a ticker list view and its owner: it is given tickers and reports a tapped
 * ticker.
 */
package com.welrenia.android.frontpage.ticker.ui.view

import frontpage.FrontPageTicker

interface FrontPageTickerView {
    interface Listener {
        fun onItemSelected(item: FrontPageTicker)
    }

    fun setViewModel(streamItemList: List<FrontPageTicker>)

    fun setListener(listener: Listener)
}
