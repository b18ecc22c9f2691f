/*
 * Holds a SubscriptionOfferFragment and forwards each click, with the clicked view, to the
 * fragment's static bridgeSubscribeClick method.
 */
package app.fragment;

import android.view.View;

public final class DeleteClickListener implements View.OnClickListener {
    public final SubscriptionOfferFragment fragment;

    @Override
    public final void onClick(View view) {
        SubscriptionOfferFragment.bridgeSubscribeClick(fragment, view);
    }

    public DeleteClickListener(SubscriptionOfferFragment subscriptionOfferFragment) {
        this.fragment = subscriptionOfferFragment;
    }
}
