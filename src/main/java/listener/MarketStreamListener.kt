/*
 * Only onMarketItemClicked must be implemented; the "more results" tap and release do nothing
 * unless overridden.
 */
package listener

import com.welrenia.android.app.common.model.StreamItem

/**
 * Told of the clicks on the market search results.
 */
interface MarketStreamListener {
    fun onMarketItemClicked(streamItem: StreamItem)

    fun onMoreResultClicked() {}

    fun release() {}
}
