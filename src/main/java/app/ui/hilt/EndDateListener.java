/*
 * Passes each picked date to IndexHistoryDateFragment.handleEndDateSet with the captured fragment.
 * The month uses DatePicker's zero-based numbering, so January arrives as 0.
 */
package app.ui.hilt;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

public final class EndDateListener implements DatePickerDialog.OnDateSetListener {
    public final IndexHistoryDateFragment fragment;

    public EndDateListener(IndexHistoryDateFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
        IndexHistoryDateFragment.handleEndDateSet(this.fragment, view, year, month, dayOfMonth);
    }
}
