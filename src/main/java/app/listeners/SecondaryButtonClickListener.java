package app.listeners;

import android.view.View;

/**
 * Forwards clicks to the fragment's static handler, passing the stored fragment along with the
 * view.
 */
public final class SecondaryButtonClickListener implements android.view.View.OnClickListener {
    public final AlreadySubscribedDialogFragment target;

    public SecondaryButtonClickListener(AlreadySubscribedDialogFragment target) {
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        AlreadySubscribedDialogFragment.onSecondaryButtonClick(this.target, view);
    }
}
