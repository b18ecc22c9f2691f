/*
 * Shows a non-cancelable dialog for renaming a wallet, with the current name passed in through
 * newInstance's arguments and a suggested name built from a counter in SettingsPrefs. The counter
 * is read once at creation; on OK, onRenameConfirmed picks the typed or suggested name, stores a
 * new counter value only when the suggestion is used, and hands the name to the target fragment.
 */
package app.ui.rename

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import app.util.SettingsPrefs
import com.google.android.material.textfield.TextInputLayout
import com.welrenia.android.R

class RenameDialogFragment : DialogFragment() {

    interface OnNameSelectedListener {
        fun onNameSelected(name: String)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // Back presses and outside taps do not close the dialog, so it ends only through OK or
        // Cancel.
        isCancelable = false

        val args = requireArguments()
        val oldName = args.getString(KEY_OLD_NAME, "")
        val newWalletRow = SettingsPrefs.getNewWalletId(context)

        val view = LayoutInflater.from(requireActivity())
            .inflate(R.layout.dialog_rename, null)

        val label = getString(R.string.dialog_rename_original_format)
        val labelText = String.format(label, oldName)
        view.findViewById<TextView>(R.id.original_name).text = labelText

        val editText = view.findViewById<EditText>(R.id.desired_name)
        val inputLayout = view.findViewById<TextInputLayout>(R.id.desired_name_layout)

        val hintFormat = getString(R.string.settings_wallet_rename_hint_format)
        // Example: with a stored counter of 3 the hint is the format filled with 3, and an empty
        // OK later stores 4.
        inputLayout.hint = String.format(hintFormat, newWalletRow)

        return AlertDialog.Builder(requireContext(), R.style.AlertDialogTheme)
            .setTitle(R.string.dialog_rename_title)
            .setView(view)
            .setPositiveButton(android.R.string.ok) { dialog, _ ->
                onRenameConfirmed(editText, this, newWalletRow, dialog)
            }
            .setNegativeButton(android.R.string.cancel, null)
            .create()
    }

    companion object {
        @JvmField
        val TAG = RenameDialogFragment::class.java.simpleName
        private const val KEY_OLD_NAME = "key_old_name"

        /**
         * A null oldName is stored as null, and the getString call with a default then shows "" in
         * the label.
         */
        fun newInstance(oldName: String?): RenameDialogFragment {
            val args = Bundle()
            args.putString(KEY_OLD_NAME, oldName)
            val fragment = RenameDialogFragment()
            fragment.arguments = args
            return fragment
        }

        private fun onRenameConfirmed(editText: EditText, fragment: RenameDialogFragment, newWalletRow: Int, dialog: DialogInterface) {
            // The trim only decides emptiness: whitespace-only input counts as empty, while
            // non-empty input is passed on with its surrounding spaces kept.
            val input = editText.text.toString().trim { it <= ' ' }

            // An empty input falls back to the suggested name and advances the counter
            val finalName = if (input.isNotEmpty()) {
                editText.text.toString()
            } else {
                val hint = editText.hint.toString()
                SettingsPrefs.setNewWalletId(fragment.context, newWalletRow + 1)
                hint
            }

            (fragment.targetFragment as OnNameSelectedListener).onNameSelected(finalName)
            dialog.dismiss()
        }
    }
}
