/*
 * Turns a view click into a call to the owning MessageDialog's onCloseClick, passing the clicked
 * view through unchanged.
 */
package app.dialog.listeners;

import android.view.View;

/**
 * Proxy that forwards clicks to {@link MessageDialog}.
 */
public final class MessageCloseClickListener implements View.OnClickListener {
    public final MessageDialog owner;

    public MessageCloseClickListener(MessageDialog owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(View view) {
        owner.onCloseClick(view);
    }
}
