/*
 * Shows a dialog built from a custom layout that closes when its content is tapped. Instances come
 * from newInstance, which attaches an empty argument bundle.
 */
package app.dialogs2

import android.annotation.SuppressLint
import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import com.welrenia.android.R

class DismissDialog : DialogFragment() {

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {

        @SuppressLint("InflateParams") val view = LayoutInflater.from(activity).inflate(R.layout.dialog_dismiss, null)
        // A tap anywhere on the inflated view closes the dialog, and the builder adds no buttons,
        // so tapping the content is how the dialog closes.
        view.setOnClickListener {
            dismissDialog(this, view)
        }

        return AlertDialog.Builder(requireContext(), R.style.AlertDialogTheme)
                .setView(view)
                .create()

    }

    companion object {

        /**
         * TAG is the simple class name, fixed once for the class.
         */
        val TAG = DismissDialog::class.java.simpleName

        fun newInstance(): DismissDialog {

            val args = Bundle()

            val fragment = DismissDialog()
            fragment.arguments = args
            return fragment
        }

        private fun dismissDialog(dismissDialog: DismissDialog, view: View) {
            dismissDialog.dismiss()
        }
    }
}
