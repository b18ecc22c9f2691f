/*
 * Stream item without data whose only role is reporting the REMOVE_HISTORY_SEARCH type.
 */
package search4

import com.welrenia.android.app.common.model.StreamItem
import com.welrenia.android.app.common.model.StreamItemType

class RemoveHistoryItem : StreamItem {
    override fun getType(): StreamItemType = StreamItemType.REMOVE_HISTORY_SEARCH
}
