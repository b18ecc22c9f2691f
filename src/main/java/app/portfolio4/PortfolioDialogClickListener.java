/*
 * Click listener that passes the stored dialog and the clicked view to the static
 * PortfolioFragment.onDialogClick, holding no fragment reference itself.
 */
package app.portfolio4;

import android.app.AlertDialog;
import android.view.View;

public final class PortfolioDialogClickListener implements View.OnClickListener {
    public final AlertDialog dialog;

    public PortfolioDialogClickListener(AlertDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        com.welrenia.android.wallet.ui.ptf.PortfolioFragment.onDialogClick(dialog, view);
    }
}
