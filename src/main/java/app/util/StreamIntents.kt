/*
 * Turns a stream item into the Intent that opens it, choosing the screen from the item's type and,
 * for articles, from whether the item carries folder data. A null item or any type other than the
 * four handled ones yields null.
 */
package app.util

import android.content.Context
import android.content.Intent
import app.folder.FullArticleItem
import app.folder.ShortArticleItem
import app.stream7.BookmarkStreamItem
import com.welrenia.android.app.common.model.StreamItem
import com.welrenia.android.app.common.model.StreamItemType
import com.welrenia.android.article.ui.activity.ArticleActivity
import com.welrenia.android.article.ui.activity.FolderActivity
import com.welrenia.android.story.presentation.activity.StoryDetailActivity

class StreamIntents {

    companion object {

        fun intentFor(context: Context, item: StreamItem?): Intent? {
            if (item == null) return null
            return when (item.type) {
                // Each branch casts item to the class its type implies, so an item whose type and
                // class disagree throws ClassCastException; the inner else is never reached
                // because this branch admits only these four types.
                StreamItemType.ARTICLE_FULL, StreamItemType.ARTICLE_SHORT, StreamItemType.FOLDER, StreamItemType.BOOKMARK ->
                    when (item.type) {
                        StreamItemType.ARTICLE_FULL -> {
                            (item as FullArticleItem).let {
                                // A full article with a folder ID opens in the folder screen; with
                                // a null or empty folderId it opens alone in full view.
                                if (it.folderId.isNullOrEmpty()) {
                                    ArticleActivity.createFullViewIntent(context, it)
                                } else {
                                    FolderActivity.createIntent(context, it)
                                }
                            }

                        }
                        StreamItemType.ARTICLE_SHORT -> {
                            (item as ShortArticleItem).let {
                                // A short article without meta is opened by its id alone; with
                                // meta it opens in the folder screen.
                                if (it.meta.isNullOrEmpty()) {
                                    ArticleActivity.createIdIntent(context, it.id)
                                } else {
                                    FolderActivity.createShortIntent(context, it)
                                }
                            }
                        }
                        StreamItemType.FOLDER -> {
                            (item as FullArticleItem).let {
                                FolderActivity.createIntent(context, it)
                            }
                        }
                        StreamItemType.BOOKMARK -> {
                            (item as BookmarkStreamItem).let {
                                Intent(context, StoryDetailActivity::class.java).apply {
                                    // The ID is passed as a Long under EXTRA_STORY_ID.
                                    putExtra("EXTRA_STORY_ID", it.id.toLong())
                                }
                            }
                        }
                        else -> null
                    }
                else -> null
            }
        }

    }
}
