/*
 * Shows a dialog that cannot be dismissed by back press or outside touch, asks for a numeric
 * amount, and hands the parsed value to the fragment set as this dialog's target. newInstance
 * stores the previous amount in the arguments bundle. onCreateDialog reads that amount back to
 * build the field hint, and ConfirmDialogListener turns the typed text into a Double when OK is
 * pressed. The target fragment must implement Listener before the dialog is shown, because the
 * click handler casts it and force-unwraps the result.
 */
package app.ui.listener

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.widget.EditText
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import com.google.android.material.textfield.TextInputLayout
import com.welrenia.android.R

class AmountEditDialog : DialogFragment() {

    interface Listener {
        fun onAmountEntered(amount: Double)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // Back presses and outside touches do not close the dialog, so only OK or Cancel does;
        // Cancel has no handler and reports nothing.
        isCancelable = false

        val layout = LayoutInflater.from(activity).inflate(R.layout.dialog_edit_count, null)
        val oldCount = requireArguments().getDouble(KEY_OLD_AMOUNT)
        val count: EditText = layout.findViewById(R.id.editTextCount)
        val countLayout: TextInputLayout = layout.findViewById(R.id.textinputlayoutCount)
        // The previous amount is fed into the hint resource's format placeholder, so the user sees
        // the old value while typing a new one.
        val tmpHint = String.format(resources.getString(R.string.dialog_add_amount_hint), oldCount)
        countLayout.hint = tmpHint
        return AlertDialog.Builder(requireContext(), R.style.Theme_AppCompat_DayNight_Dialog)
            .setTitle(R.string.dialog_add_amount_title)
            .setView(layout)
            .setPositiveButton(android.R.string.ok, ConfirmDialogListener(count, this))
            .setNegativeButton(android.R.string.cancel, null)
            .create()
    }

    class ConfirmDialogListener(
        private val amountEditText: EditText,
        private val dialog: AmountEditDialog
    ) : DialogInterface.OnClickListener {
        override fun onClick(dialogInterface: DialogInterface, i: Int) {
            // Commas become dots first, so "3,5" parses to 3.5; text that still fails to parse, or
            // an empty field, is reported as 0.0.
            if (amountEditText.text.isNotEmpty()) {
                val listener = dialog.targetFragment as Listener?
                listener!!.onAmountEntered(amountEditText.text.toString().replace(',', '.').toDoubleOrNull() ?: 0.0)
            } else {
                val listener = dialog.targetFragment as Listener?
                listener!!.onAmountEntered(0.0)
            }
            dialogInterface.dismiss()
        }
    }

    companion object {
        val TAG = AmountEditDialog::class.java.simpleName
        private const val KEY_OLD_AMOUNT = "key_old_amount"

        fun newInstance(countValue: Double): AmountEditDialog {
            val result = AmountEditDialog()
            val args = Bundle()
            args.putDouble(KEY_OLD_AMOUNT, countValue)
            result.arguments = args
            return result
        }
    }
}
