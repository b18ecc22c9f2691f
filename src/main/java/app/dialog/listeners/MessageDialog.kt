/*
 * Shows one of two fixed messages, chosen by useAlternateText, inside a custom layout. The
 * layout's own close view cancels the dialog. The dialog has no buttons and cannot be cancelled,
 * so that view is the only way to close it.
 */
package app.dialog.listeners

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import com.welrenia.android.R

class MessageDialog (
    private val useAlternateText: Boolean
) : DialogFragment() {

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        activity?.let {
            // true selects the update message; false selects the failure message.
            val message =
                if (useAlternateText) getString(R.string.watchlist_update_message)
                else getString(R.string.watchlist_failure_message)

            val inflater = LayoutInflater.from(context).inflate(R.layout.dialog_header_text, null)
            // The message is set on the layout's text view and again below as the alert message,
            // so both places show it.
            inflater.findViewById<TextView>(R.id.dialog_message_tv).text = message
            inflater.findViewById<View>(R.id.later_button_tv).setOnClickListener(
                View.OnClickListener { view ->
                    onCloseClick(view)
                }
            )

            val builder = AlertDialog.Builder(requireActivity(), R.style.DialogTheme)
            builder.setView(inflater)
            builder.setMessage(message)
            builder.setCancelable(false)
            return builder.create()
        }

        throw IllegalStateException("Activity cannot be null")
    }

    fun onCloseClick(
        view: View
    ) {
        // Cancels the dialog built in onCreateDialog; the view argument is not used.
        this.dialog?.cancel()
    }

    companion object

}
