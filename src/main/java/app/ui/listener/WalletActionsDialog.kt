/*
 * Presents a menu of wallet actions under a custom heading and forwards the chosen action to the
 * target fragment's Listener, then closes. Each clickable row in the inflated layout gets its own
 * small OnClickListener. Each of these listeners holds the dialog, calls one Listener method and
 * dismisses. newInstance attaches an empty arguments bundle, and nothing is read from it.
 */
package app.ui.listener

import android.annotation.SuppressLint
import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import app.titlebar.TitleView
import com.welrenia.android.R

class WalletActionsDialog : DialogFragment() {

    interface Listener {
        fun onDelete()
        fun onEdit()
        fun onCopy()
        fun onExport()
        fun onShare()
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        isCancelable = false

        // The heading comes from a TitleView built from the hosting activity with the
        // wallet_actions string, and is passed as the custom title instead of using setTitle on
        // the builder.
        val titleLayout = TitleView(activity)
        titleLayout.setTitle(R.string.wallet_actions)
        @SuppressLint("InflateParams") val layout =
            LayoutInflater.from(activity).inflate(R.layout.dialog_wallet_actions, null)
        // The rows map to callbacks by these ids: linearlayout_cancel calls onDelete,
        // linearlayout_edit calls onEdit, linearlayout_delete calls onCopy, linearlayout_export
        // calls onExport and linearlayout_copy calls onShare.
        layout.findViewById<View>(R.id.linearlayout_cancel).setOnClickListener(
            FirstActionClickListener(
                this
            )
        )
        layout.findViewById<View>(R.id.linearlayout_edit)
            .setOnClickListener(SecondActionClickListener(this))
        layout.findViewById<View>(R.id.linearlayout_delete)
            .setOnClickListener(ThirdActionClickListener(this))
        layout.findViewById<View>(R.id.linearlayout_export)
            .setOnClickListener(FourthActionClickListener(this))
        layout.findViewById<View>(R.id.linearlayout_copy)
            .setOnClickListener(FifthActionClickListener(this))

        // Because back press and outside touch are disabled, the negative button is the way to
        // leave without choosing a row; it reports nothing to the listener.
        return AlertDialog.Builder(requireActivity(), R.style.Theme_AppCompat_DayNight_Dialog)
            .setCustomTitle(titleLayout)
            .setView(layout)
            .setNegativeButton(android.R.string.cancel, null)
            .create()
    }

    /**
     * Every listener below requires targetFragment to be set and to implement Listener, or the
     * cast or !! throws before dismiss is reached.
     */
    class FirstActionClickListener(private val dialog: WalletActionsDialog) : View.OnClickListener {
        override fun onClick(view: View) {
            (dialog.targetFragment as Listener?)!!.onDelete()
            dialog.dismiss()
        }
    }

    class SecondActionClickListener(private val dialog: WalletActionsDialog) : View.OnClickListener {
        override fun onClick(view: View) {
            val listener = dialog.targetFragment as Listener?
            listener!!.onEdit()
            dialog.dismiss()
        }
    }

    class ThirdActionClickListener(private val dialog: WalletActionsDialog) : View.OnClickListener {
        override fun onClick(view: View) {
            val listener = dialog.targetFragment as Listener?
            listener!!.onCopy()
            dialog.dismiss()
        }
    }

    class FourthActionClickListener(private val dialog: WalletActionsDialog) : View.OnClickListener {
        override fun onClick(view: View) {
            val listener = dialog.targetFragment as Listener?
            listener!!.onExport()
            dialog.dismiss()
        }
    }

    class FifthActionClickListener(private val dialog: WalletActionsDialog) : View.OnClickListener {
        override fun onClick(view: View) {
            val listener = dialog.targetFragment as Listener?
            listener!!.onShare()
            dialog.dismiss()
        }
    }

    companion object {
        val TAG = WalletActionsDialog::class.java.simpleName

        fun newInstance(): WalletActionsDialog {
            val result = WalletActionsDialog()
            val args = Bundle()
            result.arguments = args
            return result
        }
    }
}
