package app.listeners;

import android.view.View;

/**
 * Forwards clicks to the stored fragment's launchSubscription, as its button does.
 */
public final class PrimaryButtonClickListener implements android.view.View.OnClickListener {
    public final AlreadySubscribedDialogFragment target;

    public PrimaryButtonClickListener(AlreadySubscribedDialogFragment target) {
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        this.target.launchSubscription();
    }
}
