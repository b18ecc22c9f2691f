package app.portfolio3;

import android.view.View;

/**
 * Click listener that forwards the clicked view, together with the stored fragment, to
 * handleSubscribeClick.
 */
public final class SubscribeClickListener implements View.OnClickListener {
    private final PortfolioHomeFragment delegate;

    public SubscribeClickListener(PortfolioHomeFragment portfolioHomeFragment) {
        this.delegate = portfolioHomeFragment;
    }

    @Override
    public final void onClick(View view) {
        PortfolioHomeFragment.handleSubscribeClick(this.delegate, view);
    }
}
