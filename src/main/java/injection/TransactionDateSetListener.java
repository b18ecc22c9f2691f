/*
 * Date-set listener that forwards the picker and the chosen date to the fragment's static
 * onDateSetBridge.
 */
package injection;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

import com.welrenia.android.wallet.ui.transaction.TransactionFormFragment;

public final class TransactionDateSetListener implements DatePickerDialog.OnDateSetListener {

    public final TransactionFormFragment fragment;

    public TransactionDateSetListener(TransactionFormFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onDateSet(DatePicker p0, int p1, int p2, int p3) {
        // Per the Android callback, p1 is the year, p2 the zero-based month and p3 the day of the
        // month.
        TransactionFormFragment.onDateSetBridge(fragment, p0, p1, p2, p3);
    }
}
