/*
 * Builds a non-cancelable AlertDialog around the fragment_dialog_alert layout; the layout's
 * cancel_button is the one control wired up, and it cancels the dialog.
 */
package app.dialogs

import android.app.Dialog
import android.os.Bundle
import android.view.View
import android.widget.Button
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import com.welrenia.android.R

class CancelDialogFragment : DialogFragment() {

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        if (activity == null) {
            throw IllegalStateException("Activity cannot be null")
        }
        val rootView: View
        // Inflated with no parent, so the root's layout_ attributes are dropped; the layout must
        // contain a Button with id cancel_button.
        rootView = requireActivity().layoutInflater.inflate(R.layout.fragment_dialog_alert, null)
        val cancelButton = rootView.findViewById<Button>(R.id.cancel_button)
        cancelButton.setOnClickListener(View.OnClickListener { dialog?.cancel() })
        val builder = AlertDialog.Builder(requireActivity())
        builder.setView(rootView)
        builder.setCancelable(false)
        return builder.create()
    }

    companion object {
    }
}
