package app.portfolio3;

import android.view.View;

/**
 * Click listener that forwards the clicked view, together with the stored fragment, to
 * handleOpenSubscription.
 */
public final class OpenSubscriptionClickListener implements View.OnClickListener {
    private final PortfolioHomeFragment delegate;

    public OpenSubscriptionClickListener(PortfolioHomeFragment portfolioHomeFragment) {
        this.delegate = portfolioHomeFragment;
    }

    @Override
    public final void onClick(View view) {
        PortfolioHomeFragment.handleOpenSubscription(this.delegate, view);
    }
}
