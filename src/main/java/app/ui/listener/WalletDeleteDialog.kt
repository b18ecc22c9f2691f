/*
 * Asks the user to confirm deleting a wallet, showing its name and count in the message, and
 * reports confirmation to the target fragment's Listener. newInstance packs the name and count
 * into the arguments. onCreateDialog formats them into the message, and on OK
 * DismissDialogListener calls onWalletDeleted.
 */
package app.ui.listener

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import com.welrenia.android.R

class WalletDeleteDialog : DialogFragment() {

    interface Listener {
        fun onWalletDeleted()
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        isCancelable = false

        val walletName = requireArguments().getString(KEY_WALLET_NAME, "")
        // Missing values default to an empty name and a count of 0.
        val walletCountValue = requireArguments().getInt(KEY_WALLET_COUNT_VALUE, 0)

        // The count is turned into text before formatting, so the resource's second placeholder
        // receives a String rather than an Int.
        val tmpMessage = String.format(
            getString(R.string.dialog_delete_wallet_total),
            walletName,
            walletCountValue.toString()
        )
        return AlertDialog.Builder(requireActivity(), R.style.Theme_AppCompat_DayNight_Dialog)
            .setTitle(R.string.dialog_delete_wallet_question)
            .setMessage(tmpMessage)
            .setPositiveButton(android.R.string.ok, DismissDialogListener(this))
            .setNegativeButton(android.R.string.cancel, null)
            .create()
    }

    class DismissDialogListener(private val deleteDialog: WalletDeleteDialog) :
        DialogInterface.OnClickListener {
        /**
         * This handler does not call dismiss itself; AlertDialog closes after a button click.
         * Cancel reports nothing, and the target fragment must implement Listener or the cast or
         * !! throws.
         */
        override fun onClick(dialogInterface: DialogInterface, i: Int) {
            val listener = deleteDialog.targetFragment as Listener?
            listener!!.onWalletDeleted()
        }
    }

    companion object {
        val TAG = WalletDeleteDialog::class.java.simpleName
        private const val KEY_WALLET_NAME = "key_wallet_name"
        private const val KEY_WALLET_COUNT_VALUE = "key_wallet_count_value"

        fun newInstance(walletName: String?, walletCountValue: Int): WalletDeleteDialog {
            val result = WalletDeleteDialog()
            val args = Bundle()
            args.putString(KEY_WALLET_NAME, walletName)
            args.putInt(KEY_WALLET_COUNT_VALUE, walletCountValue)
            result.arguments = args
            return result
        }
    }
}
