package app.fragment;

import android.view.View;

/**
 * Forwards the clicked view to bridgeValtaToClick on the held fragment.
 */
public final class FilterClickListener implements View.OnClickListener {
    public final SubscriptionOfferFragment fragment;

    @Override
    public final void onClick(View view) {
        SubscriptionOfferFragment.bridgeValtaToClick(fragment, view);
    }

    public FilterClickListener(SubscriptionOfferFragment fragment) {
        this.fragment = fragment;
    }
}
