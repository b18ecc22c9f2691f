package app.portfolio3;

import android.view.View;

/**
 * Click listener that forwards the clicked view, together with the stored fragment, to
 * handleLoginClick.
 */
public final class LoginClickListener implements View.OnClickListener {
    private final PortfolioHomeFragment delegate;

    public LoginClickListener(PortfolioHomeFragment portfolioHomeFragment) {
        this.delegate = portfolioHomeFragment;
    }

    @Override
    public final void onClick(View view) {
        PortfolioHomeFragment.handleLoginClick(this.delegate, view);
    }
}
