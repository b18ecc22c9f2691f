package app.fragments;

import android.view.View;

/**
 * Forwards the click and view to ValueItemFragment's static handler for the stored owner.
 */
public final class AlertButtonClickListener implements android.view.View.OnClickListener {
    public final ValueItemFragment owner;

    public AlertButtonClickListener(ValueItemFragment owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(View view) {
        ValueItemFragment.onAlertButtonClick(this.owner, view);
    }
}
