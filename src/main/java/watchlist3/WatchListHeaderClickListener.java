/*
 * Forwards clicks to the static ActionView.handleClick, passing the ActionView this listener was
 * built for and then the clicked view.
 */
package watchlist3;

import android.view.View;

import com.welrenia.android.watchlist.presentation.view.ActionView;

public final class WatchListHeaderClickListener implements View.OnClickListener {
    public final ActionView owner;

    public WatchListHeaderClickListener(ActionView owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(View it) {
        ActionView.handleClick(this.owner, it);
    }
}
