/*
 * Dialog button listener with no state that forwards the dialog and the clicked button index to
 * PortfolioHomeFragment.handleDialogDismiss.
 */
package app.portfolio3;

import android.content.DialogInterface;

public final class ForwardingDialogClickListener implements DialogInterface.OnClickListener {
    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        PortfolioHomeFragment.handleDialogDismiss(dialogInterface, i);
    }
}
