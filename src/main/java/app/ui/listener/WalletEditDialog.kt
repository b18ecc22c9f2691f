/*
 * Collects a name and a starting count for a new wallet and passes both to the target fragment's
 * Listener on OK. onCreateDialog reads the next wallet id from SettingsPrefs once and formats it
 * into the name hint. SaveDialogListener falls back to that hint when the name is blank, writing
 * id + 1 back so the next default name differs. The target fragment must implement Listener,
 * because the click handler force-unwraps the cast.
 */
package app.ui.listener

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.widget.EditText
import app.util.SettingsPrefs
import androidx.fragment.app.DialogFragment
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.google.android.material.textfield.TextInputLayout
import com.welrenia.android.R

class WalletEditDialog : DialogFragment() {

    interface Listener {
        fun onWalletSaved(walletName: String, count: Int)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        isCancelable = false

        // For example, if the stored id is 3, the hint is formatted with 3 and a blank name saves
        // 4 as the next id.
        val walletId = SettingsPrefs.getNewWalletId(context)

        val layout = LayoutInflater.from(activity).inflate(R.layout.dialog_edit_wallet, null)
        val walletName: EditText = layout.findViewById(R.id.editTextWallet)
        val walletLayout: TextInputLayout = layout.findViewById(R.id.textinputlayoutWallet)
        val tmpHint = String.format(
            getString(R.string.dialog_add_wallet_hint), walletId
        )
        walletLayout.hint = tmpHint
        val walletCount: EditText = layout.findViewById(R.id.editTextCount)
        val dialog: Dialog =
            MaterialAlertDialogBuilder(requireContext(), R.style.Theme_AppCompat_DayNight_Dialog)
                .setTitle(R.string.dialog_add_wallet_title)
                .setView(layout)
                .setPositiveButton(android.R.string.ok, SaveDialogListener(walletName, this, walletId, walletCount))
                .setNegativeButton(android.R.string.cancel, null)
                .create()
        return dialog
    }

    class SaveDialogListener(
        private val walletName: EditText,
        private val dialog: WalletEditDialog,
        private val walletId: Int,
        private val walletCount: EditText
    ) :
        DialogInterface.OnClickListener {
        override fun onClick(dialogInterface: DialogInterface, i: Int) {
            // Only empty or whitespace-only names count as blank; otherwise the typed text is used
            // untrimmed and the stored id stays unchanged.
            val wallet = walletName.text.toString().trim { it <= ' ' }
            val name: String
            val count: Int
            if (wallet.isNotEmpty()) {
                name = walletName.text.toString()
            } else {
                // Blank input: use the suggested default name and advance the counter
                name = walletName.hint.toString()
                SettingsPrefs.setNewWalletId(dialog.context, walletId + 1)
            }
            // An empty count field yields 10000; otherwise the text is parsed with toInt, so "250"
            // gives 250.
            count = if (walletCount.text.isNotEmpty()) {
                walletCount.text.toString().toInt()
            } else {
                10000
            }
            val listener = dialog.targetFragment as Listener?
            listener!!.onWalletSaved(name, count)
            dialogInterface.dismiss()
        }
    }

    companion object {
        val TAG = WalletEditDialog::class.java.simpleName

        fun newInstance(): WalletEditDialog {
            val result = WalletEditDialog()
            val args = Bundle()
            result.arguments = args
            return result
        }
    }
}
