/*
 * Forwards clicks to WatchListActionView.bindClick together with the owning view it was created
 * for.
 */
package watchlist3;

import android.view.View;

public final class WatchListClickListener implements View.OnClickListener {
    public final WatchListActionView owner;

    public WatchListClickListener(WatchListActionView owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(View it) {
        // Owner goes first, the clicked view second.
        WatchListActionView.bindClick(this.owner, it);
    }
}
