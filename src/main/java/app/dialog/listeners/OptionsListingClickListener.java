/*
 * Turns a view click into a call to the owning WatchListOptionsDialog's onListingClick, passing
 * the clicked view through unchanged.
 */
package app.dialog.listeners;

import android.view.View;

/**
 * Proxy that forwards listing clicks.
 */
public final class OptionsListingClickListener implements View.OnClickListener {
    public final WatchListOptionsDialog owner;

    public OptionsListingClickListener(WatchListOptionsDialog owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(View view) {
        owner.onListingClick(view);
    }
}
