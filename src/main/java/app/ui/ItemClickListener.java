/*
 * Click listener fixed to one index composition. Each click passes the adapter stored as fragment,
 * that composition and the clicked view to FeedAdapter's static onItemClicked.
 */
package app.ui;

import android.view.View;

import app.index.model.IndexComposition;

public final class ItemClickListener implements View.OnClickListener {
    public final FeedAdapter fragment;
    public final IndexComposition composition;

    public ItemClickListener(FeedAdapter fragment, IndexComposition composition) {
        this.fragment = fragment;
        this.composition = composition;
    }

    @Override
    public final void onClick(View view) {
        FeedAdapter.onItemClicked(fragment, composition, view);
    }
}
