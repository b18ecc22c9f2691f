/*
 * Holds a SubscriptionOfferFragment and hands each activity result to its static bridgeLoginResult
 * handler. The callback uses the raw ActivityResultCallback type, so results arrive as Object and
 * must be cast.
 */
package app.fragment;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

public final class ResultCallback implements ActivityResultCallback {
    public final SubscriptionOfferFragment fragment;

    @Override
    public final void onActivityResult(Object obj) {
        // The event must be an ActivityResult, or this cast throws ClassCastException.
        SubscriptionOfferFragment.bridgeLoginResult(fragment, (ActivityResult) obj);
    }

    public ResultCallback(SubscriptionOfferFragment subscriptionOfferFragment) {
        this.fragment = subscriptionOfferFragment;
    }
}
