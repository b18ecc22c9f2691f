/*
 * Holds a SubscriptionOfferFragment and forwards each click, with the clicked view, to the
 * fragment's static bridgeSubscribeInfoClick method.
 */
package app.fragment;

import android.view.View;

public final class EditClickListener implements View.OnClickListener {
    public final SubscriptionOfferFragment fragment;

    @Override
    public final void onClick(View view) {
        SubscriptionOfferFragment.bridgeSubscribeInfoClick(fragment, view);
    }

    public EditClickListener(SubscriptionOfferFragment subscriptionOfferFragment) {
        this.fragment = subscriptionOfferFragment;
    }
}
