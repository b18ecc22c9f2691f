/*
 * VideoArticleView calls exactly one of these per tap, chosen by the item's type.
 */
package article

import com.welrenia.android.app.common.model.StreamItem

/**
 * Told which row of a short list was tapped: an article or a video.
 */
interface ArticleListener {
    fun onItemClick(item: StreamItem)

    fun onVideoClick(streamItem: StreamItem)
}
