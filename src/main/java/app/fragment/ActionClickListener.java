/*
 * Holds a SubscriptionOfferFragment and forwards each click, with the clicked view, to the
 * fragment's static bridgePrivilegeClick method.
 */
package app.fragment;

import android.view.View;

public final class ActionClickListener implements View.OnClickListener {
    public final SubscriptionOfferFragment fragment;

    @Override
    public final void onClick(View view) {
        SubscriptionOfferFragment.bridgePrivilegeClick(fragment, view);
    }

    public ActionClickListener(SubscriptionOfferFragment subscriptionOfferFragment) {
        this.fragment = subscriptionOfferFragment;
    }
}
