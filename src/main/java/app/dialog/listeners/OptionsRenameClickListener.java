/*
 * Turns a view click into a call to the owning WatchListOptionsDialog's onRenameClick, passing the
 * clicked view through unchanged.
 */
package app.dialog.listeners;

import android.view.View;

/**
 * Proxy that forwards rename clicks.
 */
public final class OptionsRenameClickListener implements View.OnClickListener {
    public final WatchListOptionsDialog owner;

    public OptionsRenameClickListener(WatchListOptionsDialog owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(View view) {
        owner.onRenameClick(view);
    }
}
