/*
 * Scroll listener for a linear list that calls onLoadMore from onScrolled. The subclass supplies
 * the loading, and the loading flag blocks further calls while it is set.
 */
package com.welrenia.android.article.ui.listener;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Asks for the next page when a downward scroll shows the last row, unless a load is running
 * (the caller sets loading while it loads and clears it when the page has arrived).
 */
public abstract class PaginationScrollListener extends RecyclerView.OnScrollListener {
    private final LinearLayoutManager layoutManager;
    private boolean loading;

    public PaginationScrollListener(LinearLayoutManager layoutManager) {
        this.layoutManager = layoutManager;
    }

    public abstract void onLoadMore();

    public boolean isLoading() {
        return loading;
    }

    public void setLoading(boolean loading) {
        this.loading = loading;
    }

    @Override
    public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        // Upward scrolls and zero scrolls never trigger a load, nor does any scroll while loading
        // is set.
        if (dy <= 0 || loading) {
            return;
        }
        int lastVisible = layoutManager.findLastVisibleItemPosition();
        // With 20 items the call fires once position 19 is visible; NO_POSITION, given when
        // nothing is laid out, is ignored.
        if (lastVisible != RecyclerView.NO_POSITION && lastVisible >= layoutManager.getItemCount() - 1) {
            // The flag is not set here, so each further scroll step calls again until the subclass
            // sets loading.
            onLoadMore();
        }
    }
}
