package app.fragment;

import app.result.Event2;
import app.result.Listener;

public final class SelectionResultCallback implements Listener {
    public final SubscriptionOfferFragment fragment;

    @Override
    public final void onEvent(Object obj) {
        // The event must be an Event2, or this cast throws ClassCastException.
        SubscriptionOfferFragment.bridgeRegistrationResult(fragment, (Event2) obj);
    }

    public SelectionResultCallback(SubscriptionOfferFragment subscriptionOfferFragment) {
        this.fragment = subscriptionOfferFragment;
    }
}
