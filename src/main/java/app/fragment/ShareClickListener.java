/*
 * Holds a SubscriptionOfferFragment and forwards each click, with the clicked view, to the
 * fragment's static bridgeLoginClick method.
 */
package app.fragment;

import android.view.View;

public final class ShareClickListener implements View.OnClickListener {
    public final SubscriptionOfferFragment fragment;

    @Override
    public final void onClick(View view) {
        SubscriptionOfferFragment.bridgeLoginClick(fragment, view);
    }

    public ShareClickListener(SubscriptionOfferFragment subscriptionOfferFragment) {
        this.fragment = subscriptionOfferFragment;
    }
}
