/*
 * Click listener that passes the stored fragment and the clicked view to the static
 * PortfolioFragment.handleClick.
 */
package app.portfolio4;

import android.view.View;

import com.welrenia.android.wallet.ui.ptf.PortfolioFragment;

public final class PortfolioClickListenerA implements View.OnClickListener {
    public final PortfolioFragment fragment;

    public PortfolioClickListenerA(PortfolioFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        PortfolioFragment.handleClick(fragment, view);
    }
}
