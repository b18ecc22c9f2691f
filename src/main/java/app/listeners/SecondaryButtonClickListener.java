package app.listeners;

import android.view.View;

/**
 * Forwards clicks to the stored fragment's dismissDialog, as the dialog's close icon does.
 */
public final class SecondaryButtonClickListener implements android.view.View.OnClickListener {
    public final AlreadySubscribedDialogFragment target;

    public SecondaryButtonClickListener(AlreadySubscribedDialogFragment target) {
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        this.target.dismissDialog();
    }
}
