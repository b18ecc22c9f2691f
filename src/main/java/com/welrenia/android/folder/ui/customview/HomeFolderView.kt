/*
 * Shows one large folder item when given a folder-story stream item and hides itself for any other
 * type. The layout is inflated in init. setupData binds the item and routes its clicks through
 * onFolderClicked to the listener. setListener may be called before or after setupData, because
 * the listener is read when the click happens.
 */
package com.welrenia.android.folder.ui.customview

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import android.widget.FrameLayout
import android.widget.LinearLayout
import com.welrenia.android.R
import com.welrenia.android.app.common.model.StreamItem
import com.welrenia.android.app.common.model.StreamItemType
import com.welrenia.android.article.ui.view.FolderItemLargeView
import app.advice.StoryFolderItemModel

class HomeFolderView(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs) {

    interface Listener {
        fun onFolderItemClick(StoryItemModel: StoryFolderItemModel)
    }

    private var listener: Listener? = null

    private fun inflateLayout() {
        LayoutInflater.from(context).inflate(R.layout.view_home_folder, this, true)
        // Sets LinearLayout params, so the view assumes a LinearLayout parent unless a parent
        // replaces them.
        layoutParams = LinearLayout.LayoutParams(MATCH_PARENT, WRAP_CONTENT)
    }

    init {
        inflateLayout()
    }

    private fun onFolderClicked(StoryItemModel: StoryFolderItemModel, view: View) {
        listener?.onFolderItemClick(StoryItemModel)
    }

    fun setListener(listener: Listener) {
        this.listener = listener
    }

    fun setupData(frontPageArticle: StreamItem) {
        // The type check guards the cast below; any other type collapses the view with GONE.
        if (frontPageArticle.getType() == StreamItemType.FOLDER_STORY) {
            visibility = View.VISIBLE
            val StoryFolderItemModel = frontPageArticle as StoryFolderItemModel
            // A nullable lookup means a layout without this child skips binding silently.
            findViewById<FolderItemLargeView?>(R.id.folder_item_large_view)?.apply {
                // Each setupData call replaces the click handler, so clicks always report the most
                // recently bound item.
                setOnClickListener { onFolderClicked(StoryFolderItemModel, it) }
                setViewModel(StoryFolderItemModel)
            }
        } else {
            visibility = View.GONE
        }
    }
}
