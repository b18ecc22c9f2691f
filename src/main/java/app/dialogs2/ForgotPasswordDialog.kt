/*
 * Asks for an email address in a dialog that cannot be cancelled from outside. When Send is
 * pressed, the trimmed text goes to the target fragment through ForgotPasswordListener. The host
 * must set a target fragment that implements that interface before Send is pressed; otherwise the
 * cast or the non-null assertion in submitEmail throws.
 */
package app.dialogs2

import android.annotation.SuppressLint
import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.widget.EditText
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import com.welrenia.android.R

class ForgotPasswordDialog : DialogFragment() {


    interface ForgotPasswordListener {
        fun forgotPassword(email: String?)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // Back presses and taps outside the dialog do not close it, so it closes only through Send
        // or Cancel.
        this.isCancelable = false

        @SuppressLint("InflateParams") val view = LayoutInflater.from(activity).inflate(R.layout.dialog_forgot_password, null)

        val edtForgotPasswordEmail = view.findViewById<EditText>(R.id.edtForgotPasswordEmail)

        return AlertDialog.Builder(requireContext(), R.style.AlertDialogTheme)
                .setTitle(R.string.forgot_password)
                .setView(view)
                .setPositiveButton(R.string.dialog_button_send) { dialog, _ ->
                    submitEmail(edtForgotPasswordEmail)
                    // Dismissal happens after the listener call returns, so the listener runs
                    // while the dialog is still showing.
                    dialog.dismiss()
                }
                .setNegativeButton(android.R.string.cancel, null)
                .create()

    }

    private fun submitEmail(edtForgotPasswordEmail: EditText) {
        val email = edtForgotPasswordEmail.text.toString().trim { it <= ' ' }
        (targetFragment as ForgotPasswordListener?)!!.forgotPassword(email)
    }

    companion object {

        val TAG = ForgotPasswordDialog::class.java.simpleName

        fun newInstance(): ForgotPasswordDialog {

            val args = Bundle()

            val fragment = ForgotPasswordDialog()
            fragment.arguments = args
            return fragment
        }
    }
}
