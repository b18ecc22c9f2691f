/*
 * Turns each click on a view into a call to PortfolioHomeFragment.handleAddClick, with the
 * fragment given at construction and the clicked view.
 */
package app.portfolio3;

import android.view.View;

public final class AddClickListener implements View.OnClickListener {
    private final PortfolioHomeFragment delegate;

    public AddClickListener(PortfolioHomeFragment portfolioHomeFragment) {
        this.delegate = portfolioHomeFragment;
    }

    @Override
    public final void onClick(View view) {
        PortfolioHomeFragment.handleAddClick(this.delegate, view);
    }
}
