/*
 * A titled list block: it shows an uppercased title with one bold range, and under it one
 * FolderItemLargeView per StreamItem, placed in a container taken from the inflated layout. Both
 * constructors inflate the layout and then bind the title and container, so load and setViewModel
 * can be called once construction is done. setViewModel rebuilds all rows on each call, stops at
 * maxRows when that is zero or more, and hides the whole view when there is nothing to show. A
 * click on a row goes through onItemClick to the registered listener, if there is one.
 */
package com.welrenia.android.quotation.ui.view;

import android.content.Context;
import android.graphics.Typeface;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.StyleSpan;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welrenia.android.article.ui.view.FolderItemLargeView;
import app.stream2.StreamView;

import com.welrenia.android.R;
import com.welrenia.android.app.common.model.StreamItem;

import java.util.List;
import java.util.Objects;

public class ArticleListView extends FrameLayout implements StreamView {
    public ItemClickListener listener;
    public TextView title;
    public LinearLayout container;

    /**
     * Any negative value means no limit. With maxRows 3 and five items, the loop breaks at i = 3,
     * so three rows are shown. With maxRows 0 and a non-empty list, the view is visible but has no
     * rows.
     */
    public int maxRows = -1;

    public final void inflateLayout() {
        LayoutInflater
            .from(getContext())
            .inflate(R.layout.layout_listview_articles, this, true);

        // This overrides any layout params from XML: full parent width, and height wrapping the
        // rows.
        setLayoutParams(
            new LinearLayout.LayoutParams(
                LayoutParams.MATCH_PARENT,
                LayoutParams.WRAP_CONTENT
            )
        );
    }

    @Override
    public void load(String stylizedTitle, int start, int end) {
        // start and end are offsets into the uppercased text, and setSpan throws if they fall
        // outside it.
        SpannableString spannable = new SpannableString(stylizedTitle.toUpperCase());
        spannable.setSpan(new StyleSpan(Typeface.BOLD), start, end, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

        this.title.setText(spannable);
    }

    public final void bindViews() {
        // This must run after inflateLayout, because both ids only exist in the inflated layout;
        // before that, findViewById returns null.
        this.title = findViewById(R.id.listviewarticle_title);
        this.container = findViewById(R.id.listviewarticle_container);
    }

    public final void onItemClick(StreamItem item, View view) {
        // A click that arrives before setListener is dropped rather than throwing.
        if (Objects.nonNull(listener)) {
            listener.onItemClick(item);
        }
    }


    /** Interface implementations */

    @Override
    public void setListener(ItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void setMaxRows(int maxRows) {
        this.maxRows = maxRows;
    }

    @Override
    public void setViewModel(List<StreamItem> items) {
        if (Objects.isNull(items) || items.isEmpty()) {
            // Rows from an earlier call are left in the container here and are only hidden; the
            // next non-empty call clears them.
            setVisibility(View.GONE);
        } else {
            // This clears the old rows so that repeated calls replace the list instead of
            // appending to it.
            container.removeAllViews();

            for (int i = 0; i < items.size(); i++) {
                if (this.maxRows >= 0 && i >= this.maxRows) {
                    break;
                }

                StreamItem item = items.get(i);

                FolderItemLargeView itemView = new FolderItemLargeView(getContext());
                itemView.setViewModel(item);
                // The lambda captures this item, so each row reports its own item and not the
                // loop's last one.
                itemView.setOnClickListener((v) -> onItemClick(item, v));

                container.addView(itemView);
            }

            // This restores visibility after an earlier null or empty list hid the view.
            setVisibility(VISIBLE);
        }
    }

    /** End interface implementations */


    public ArticleListView(Context context, AttributeSet attrs) {
        this(context, attrs, -1);
    }

    public ArticleListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        // The order matters: bindViews looks up views that inflateLayout has just added.
        inflateLayout();
        bindViews();
    }
}
