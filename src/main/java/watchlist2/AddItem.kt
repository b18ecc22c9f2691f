/*
 * A stream item carrying no data; its type alone marks it ADD_ITEM.
 */
package watchlist2

import com.welrenia.android.app.common.model.StreamItem
import com.welrenia.android.app.common.model.StreamItemType

class AddItem: StreamItem {
    override fun getType(): StreamItemType = StreamItemType.ADD_ITEM

}
