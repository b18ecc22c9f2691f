/*
 * Contract for a view that shows a titled list of stream items and reports each item click to a
 * registered listener.
 */
package com.welrenia.android.frontpage.article.ui;

import com.welrenia.android.app.common.model.StreamItem;

import java.util.List;

public interface ArticleListView2 {

    void setTitle(String title);
    void setStreamList(List<StreamItem> list);
    void setListener(ItemClickListener listener);

    public interface ItemClickListener {
        void onItemClick(StreamItem item);
    }
}
