/*
 * Holds a SubscriptionOfferFragment and forwards each click, with the clicked view, to the
 * fragment's static bridgeAdviceInfoClick method.
 */
package app.fragment;

import android.view.View;

public final class SaveClickListener implements View.OnClickListener {
    public final SubscriptionOfferFragment fragment;

    @Override
    public final void onClick(View view) {
        SubscriptionOfferFragment.bridgeAdviceInfoClick(fragment, view);
    }

    public SaveClickListener(SubscriptionOfferFragment subscriptionOfferFragment) {
        this.fragment = subscriptionOfferFragment;
    }
}
