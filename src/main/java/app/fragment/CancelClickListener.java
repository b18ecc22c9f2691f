/*
 * Holds a SubscriptionOfferFragment and passes every click and its view on to the fragment's
 * static bridgePrivilegeInfoClick handler.
 */
package app.fragment;

import android.view.View;

public final class CancelClickListener implements View.OnClickListener {
    public final SubscriptionOfferFragment fragment;

    @Override
    public final void onClick(View view) {
        SubscriptionOfferFragment.bridgePrivilegeInfoClick(fragment, view);
    }

    public CancelClickListener(SubscriptionOfferFragment subscriptionOfferFragment) {
        this.fragment = subscriptionOfferFragment;
    }
}
