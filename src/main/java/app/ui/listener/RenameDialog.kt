/*
 * Asks for a new wallet name in a dialog that cannot be dismissed by back press or outside touch,
 * then passes the chosen name to the target fragment's Listener. newInstance puts the old name
 * into the arguments, and onCreateDialog shows it in the heading. onCreateDialog also builds a
 * default-name hint from the next wallet id stored in SettingsPrefs. On OK, ItemDialogListener
 * picks either the typed text or that hint. The id is read once when the dialog is built, so the
 * value written back on a blank entry is that snapshot plus one.
 */
package app.ui.listener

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

class RenameDialog : DialogFragment() {

    interface Listener {
        fun onRenamed(name: String)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        isCancelable = false

        // A missing or null old name falls back to an empty string in the heading.
        val oldName = requireArguments().getString(KEY_OLD_NAME, "")
        val walletId = SettingsPrefs.getNewWalletId(context)

        val layout = LayoutInflater.from(activity).inflate(R.layout.dialog_rename, null)
        val tmpTitle = String.format(getString(R.string.dialog_rename_your_wallet), oldName)
        val title: TextView = layout.findViewById(R.id.textviewHint)
        title.text = tmpTitle
        val walletName: EditText = layout.findViewById(R.id.editTextCount)
        val walletLayout: TextInputLayout = layout.findViewById(R.id.textinputlayoutCount)
        val tmpHint = String.format(
            getString(R.string.dialog_add_wallet_hint), walletId
        )
        walletLayout.hint = tmpHint
        return AlertDialog.Builder(requireContext(), R.style.Theme_AppCompat_DayNight_Dialog)
            .setTitle(R.string.dialog_rename_title)
            .setView(layout)
            .setPositiveButton(android.R.string.ok, ItemDialogListener(walletName, this, walletId))
            .setNegativeButton(android.R.string.cancel, null)
            .create()
    }

    class ItemDialogListener(
        private val walletName: EditText,
        private val dialog: RenameDialog,
        private val walletId: Int
    ) :
        DialogInterface.OnClickListener {
        override fun onClick(dialogInterface: DialogInterface, i: Int) {
            // Trimming every char up to space means whitespace-only input counts as blank, but a
            // non-blank name is passed on untrimmed, keeping any surrounding spaces.
            val wallet = walletName.text.toString().trim { it <= ' ' }
            val name: String
            if (wallet.isNotEmpty()) {
                name = walletName.text.toString()
            } else {
                // Blank input: use the suggested default name and advance the counter
                name = walletName.hint.toString()
                // For example, a stored id of 5 yields a hint formatted with 5, and a blank entry
                // saves 6 as the next id.
                SettingsPrefs.setNewWalletId(dialog.context, walletId + 1)
            }
            // The target fragment must be set and must implement Listener; otherwise the cast or
            // the !! throws before dismiss runs.
            val listener = dialog.targetFragment as Listener?
            listener!!.onRenamed(name)
            dialogInterface.dismiss()
        }
    }

    companion object {
        val TAG = RenameDialog::class.java.simpleName
        private const val KEY_OLD_NAME = "key_old_name"

        fun newInstance(oldName: String?): RenameDialog {
            val result = RenameDialog()
            val args = Bundle()
            args.putString(KEY_OLD_NAME, oldName)
            result.arguments = args
            return result
        }
    }
}
