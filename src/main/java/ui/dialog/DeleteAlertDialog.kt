package ui.dialog

import android.app.AlertDialog
import android.app.Dialog
import android.graphics.Typeface
import android.os.Bundle
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.StyleSpan
import android.view.View
import android.widget.Button
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import com.welrenia.android.R

class DeleteAlertDialog(private val idAlert: String, private val message: String,
                        private val listener: AlertListener?): DialogFragment() {
    interface AlertListener {
        fun onAlertDismissed(alertId: String)

        /** Whether back and outside taps may dismiss the dialog. */
        fun isAlertCancelable(): Boolean = false
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // Use the Builder class for convenient dialog construction
        return activity?.let {
            val alertView = requireActivity().layoutInflater.inflate(R.layout.alert_layout, null)
            val messageTV = alertView.findViewById<TextView>(R.id.txtAlertDescription)
            val builder = SpannableStringBuilder()
            builder.append(message)
            if ( message.isNotEmpty() ) {
                // Everything before the phrase is bolded, e.g. "X a atteint" bolds "X " (index 2).
                val i = message.indexOf("a atteint")
                // If the phrase is missing, the message stays plain.
                if (i >= 0) {
                    builder.setSpan(
                        StyleSpan(Typeface.BOLD), 0, i, Spanned.SPAN_INCLUSIVE_INCLUSIVE
                    )
                }
            }
            messageTV.text = builder
            alertView.findViewById<Button>(R.id.cancelButton).setOnClickListener(::onCancelClicked)
            AlertDialog.Builder(requireActivity()).apply {
                setView(alertView)
                // Unless the listener allows it, back and outside taps can't dismiss it, so the
                // cancel button is the only way that reports idAlert.
                setCancelable(listener?.isAlertCancelable() == true)
            }.create()
        } ?: throw IllegalStateException("Activity cannot be null")
    }

    private fun onCancelClicked(v: View) {
        // The listener is told before the dialog closes, and a null listener still lets it close.
        listener?.onAlertDismissed(idAlert)
        dialog?.cancel()
    }

    companion object
}
