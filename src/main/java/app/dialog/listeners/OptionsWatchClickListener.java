/*
 * Turns a view click into a call to the owning WatchListOptionsDialog's onWatchClick, passing the
 * clicked view through unchanged.
 */
package app.dialog.listeners;

import android.view.View;

/**
 * Proxy that forwards watch clicks.
 */
public final class OptionsWatchClickListener implements View.OnClickListener {
    public final WatchListOptionsDialog owner;

    public OptionsWatchClickListener(WatchListOptionsDialog owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(View view) {
        owner.onWatchClick(view);
    }
}
