/*
 * Stream item with no content that always reports the EMPTY type.
 */
package app.stream4

import com.welrenia.android.app.common.model.StreamItem
import com.welrenia.android.app.common.model.StreamItemType

class EmptyStreamItem : StreamItem {
    override fun getType(): StreamItemType {
        return StreamItemType.EMPTY
    }
}
