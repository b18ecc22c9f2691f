/*
 * Forwards clicks to the static PriceView.handleSecondClick, passing the PriceView this listener
 * was built for and then the clicked view.
 */
package watchlist3;

import android.view.View;

import com.welrenia.android.watchlist.presentation.view.PriceView;

public final class WatchListItemSecondClickListener implements View.OnClickListener {
    public final PriceView owner;

    public WatchListItemSecondClickListener(PriceView owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(View it) {
        PriceView.handleSecondClick(this.owner, it);
    }
}
