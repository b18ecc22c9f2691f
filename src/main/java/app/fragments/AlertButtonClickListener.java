package app.fragments;

import android.view.View;

/**
 * Forwards the clicked view to the stored owner's onAlertButtonClick.
 */
public final class AlertButtonClickListener implements android.view.View.OnClickListener {
    public final ValueItemFragment owner;

    public AlertButtonClickListener(ValueItemFragment owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(View view) {
        this.owner.onAlertButtonClick(view);
    }
}
