/*
 * Turns a view click into a call to the owning WatchListOptionsDialog's onDeleteClick, passing the
 * clicked view through unchanged.
 */
package app.dialog.listeners;

import android.view.View;

/**
 * Proxy that forwards delete clicks.
 */
public final class OptionsDeleteClickListener implements View.OnClickListener {
    public final WatchListOptionsDialog owner;

    public OptionsDeleteClickListener(WatchListOptionsDialog owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(View view) {
        owner.onDeleteClick(view);
    }
}
