/*
 * Forwards a click on an item view to the owning VideoStreamAdapter's onVideoItemClick, passing
 * the view holder captured at construction; the clicked View argument is not used.
 */
package app.click2;

import android.view.View;

import app.market.tabs.BaseStreamAdapter;

/**
 * Click listener passing the bound view holder to the adapter's onVideoItemClick.
 */
public final class ItemClickListener implements View.OnClickListener {
    public final VideoStreamAdapter owner;
    public final BaseStreamAdapter.StreamViewHolder item;

    public ItemClickListener(VideoStreamAdapter owner, BaseStreamAdapter.StreamViewHolder item) {
        this.owner = owner;
        this.item = item;
    }

    @Override
    public final void onClick(View view) {
        owner.onVideoItemClick(item);
    }
}
