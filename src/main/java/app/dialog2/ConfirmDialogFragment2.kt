/*
 * Shows a non-cancelable confirmation dialog with positive, negative and optional neutral buttons,
 * titled with a value name taken from the fragment arguments. Create it with newInstance so that
 * the argument exists. Set the listener and the neutral visibility before the dialog is built,
 * since onCreateDialog reads them only once. Each custom button notifies the listener, if there is
 * one, and then dismisses.
 */
package app.dialog2

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import app.R
import app.titlebar.TitleView

class ConfirmDialogFragment2 : DialogFragment() {

    private var listener: ConfirmDialogListener? = null
    /**
     * Both this and the listener are plain fields that are never saved, so a fragment recreated by
     * the system falls back to a visible neutral button and no listener.
     */
    private var neutralButtonVisible = true

    interface ConfirmDialogListener {
        fun onPositiveClicked()
        fun onNegativeClicked()
        fun onNeutralClicked()
    }

    fun setListener(listener: ConfirmDialogListener?){
        this.listener = listener
    }

    fun setNeutralButtonVisible(visible: Boolean){
        this.neutralButtonVisible = visible
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // Blocks dismissal by back press or an outside tap, so only the buttons can close the
        // dialog.
        isCancelable = false
        // requireArguments throws if the fragment was built without newInstance. A null value name
        // gives a null title.
        val title: String? = requireArguments().getString("value_name")
        val titleView = TitleView(activity)
        titleView.setTitle(title)

        val layout = LayoutInflater.from(activity).inflate(R.layout.dialog_yes_no_neutral, null)
        layout.findViewById<View>(R.id.ok_button).setOnClickListener {
            listener?.onPositiveClicked()
            dismiss()
        }

        layout.findViewById<View>(R.id.cancel_button).setOnClickListener {
            listener?.onNegativeClicked()
            dismiss()
        }
        // The non-null assertion throws if the layout lacks a neutral button.
        val neutralButton = layout.findViewById<View>(R.id.neutral_button)!!
        neutralButton.visibility = if(neutralButtonVisible) View.VISIBLE else View.GONE
        neutralButton.setOnClickListener {
            listener?.onNeutralClicked()
            dismiss()
        }

        // The builder's own cancel button has a null listener, so it dismisses the dialog without
        // notifying the listener.
        return AlertDialog
            .Builder(requireActivity(), R.style.FullscreenDialog)
            .setCustomTitle(titleView)
            .setView(layout)
            .setNegativeButton(android.R.string.cancel, null)
            .create()
    }

    companion object {

        val TAG: String = ConfirmDialogFragment2::class.java.simpleName

        /**
         * The argument key must match the one read in onCreateDialog.
         */
        fun newInstance(valueName: String?): ConfirmDialogFragment2 {

            val args = Bundle()
            args.putString("value_name", valueName)

            val fragment = ConfirmDialogFragment2()
            fragment.arguments = args
            return fragment
        }
    }


}
