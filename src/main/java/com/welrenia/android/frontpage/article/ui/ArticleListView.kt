/*
 * Contract between a front-page story block and its host: the host passes in the listener, the
 * stories and the title, and gets the tapped StreamItem back.
 */
package com.welrenia.android.frontpage.article.ui

import com.welrenia.android.app.common.model.StreamItem

/**
 * A front-page block that shows a list of stories under a title and reports the one clicked.
 */
interface ArticleListView {

    interface ItemClickListener {
        fun onItemClick(item: StreamItem)
    }

    fun setListener(listener: ItemClickListener)

    fun setStreamList(list: List<StreamItem>?)

    fun setTitle(title: String)
}
