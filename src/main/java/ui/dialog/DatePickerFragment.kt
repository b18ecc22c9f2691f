/*
 * Shows a date picker that opens on today's date and only allows dates from tomorrow on. The
 * chosen date goes to an optional listener as dd/MM/yyyy text.
 */
package ui.dialog

import android.app.DatePickerDialog
import android.app.Dialog
import android.os.Bundle
import android.widget.DatePicker
import androidx.fragment.app.DialogFragment
import app.util.DateUtils2
import java.util.Calendar

class DatePickerFragment(listener: DateListener?): DialogFragment(), DatePickerDialog.OnDateSetListener {

    private val listener: DateListener?

    init {
        this.listener = listener
    }

    interface DateListener {
        fun onDateChosen(date: String)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val c = Calendar.getInstance()
        val year = c.get(Calendar.YEAR)
        val month = c.get(Calendar.MONTH)
        val day = c.get(Calendar.DAY_OF_MONTH)

        val datePickerDialog = DatePickerDialog(requireContext(), this, year, month, day)
        // The limit is now plus 86,400,000 ms minus 1,000 ms, which is just under one day ahead,
        // so today comes before minDate.
        datePickerDialog.datePicker.minDate = System.currentTimeMillis() - 1000 + (1000 * 60 * 60 * 24)
        return datePickerDialog
    }

    override fun onDateSet(view: DatePicker?, year: Int, month: Int, dayOfMonth: Int) {
        val c = Calendar.getInstance()
        // The current time of day is kept. Only the year, the zero-based month given by the
        // dialog, and the day are replaced.
        c.set(year, month, dayOfMonth)
        listener?.onDateChosen(DateUtils2.formatDate(c.time.time, "dd/MM/yyyy", null))
    }

    companion object
}
