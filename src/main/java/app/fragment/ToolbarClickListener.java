/*
 * Holds a SubscriptionOfferFragment and forwards each click, with the clicked view, to its static
 * bridgeAdviceClick method.
 */
package app.fragment;

import android.view.View;

public final class ToolbarClickListener implements View.OnClickListener {
    public final SubscriptionOfferFragment fragment;

    @Override
    public final void onClick(View view) {
        SubscriptionOfferFragment.bridgeAdviceClick(fragment, view);
    }

    public ToolbarClickListener(SubscriptionOfferFragment fragment) {
        this.fragment = fragment;
    }
}
