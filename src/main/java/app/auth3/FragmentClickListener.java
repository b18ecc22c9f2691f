package app.auth3;

import android.view.View;

/**
 * Holds the dialog fragment strongly and forwards each click to
 * ConfirmationDialogFragment.dismissAndFinish.
 */
public final class FragmentClickListener implements View.OnClickListener {
    public final ConfirmationDialogFragment owner;

    public FragmentClickListener(ConfirmationDialogFragment owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(View it) {
        this.owner.dismissAndFinish(it);
    }
}
