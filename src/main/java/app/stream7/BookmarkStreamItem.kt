/*
 * An immutable StreamItem that holds a bookmark's fields and always reports
 * StreamItemType.BOOKMARK as its type.
 */
package app.stream7

import com.welrenia.android.app.common.model.StreamItem
import com.welrenia.android.app.common.model.StreamItemType

class BookmarkStreamItem(
    val id: String,
    val title: String,
    val header: String,
    val imageId: String,
    val extra: String?,
    val time: Long,
    val source: String): StreamItem {
    override fun getType(): StreamItemType {
        return StreamItemType.BOOKMARK
    }
}
