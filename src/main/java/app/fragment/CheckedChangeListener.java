/*
 * Holds a SubscriptionOfferFragment and forwards each checked-state change, with the button and
 * its new checked value, to the fragment's static bridgeAnnualToggle.
 */
package app.fragment;

import android.widget.CompoundButton;

public final class CheckedChangeListener implements CompoundButton.OnCheckedChangeListener {
    public final SubscriptionOfferFragment fragment;

    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean z) {
        SubscriptionOfferFragment.bridgeAnnualToggle(fragment, compoundButton, z);
    }

    public CheckedChangeListener(SubscriptionOfferFragment subscriptionOfferFragment) {
        this.fragment = subscriptionOfferFragment;
    }
}
