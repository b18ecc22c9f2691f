/*
 * Builds an AlertDialog around an inflated name field. The positive button trims the text and,
 * when something is left, calls the target fragment's Listener. Cancel and an empty name both just
 * close the dialog.
 */
package editlist

import android.annotation.SuppressLint
import android.app.Dialog
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import com.google.android.material.textfield.TextInputEditText
import com.welrenia.android.R

/**
 * Asks for the name of a new watchlist and reports it to the target fragment, which must
 * implement Listener.
 */
class WatchListEditDialog : DialogFragment() {

    interface Listener {
        fun onWatchlistCreated(name: String)
    }

    @SuppressLint("InflateParams")
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // Inflated with no parent because the dialog supplies the container.
        val view = requireActivity().layoutInflater.inflate(R.layout.dialog_watchlist_add, null)
        val editText = view.findViewById<TextInputEditText>(R.id.search_keyword_et)
        // The target fragment must be set before the dialog is shown: an unset one, or one that
        // does not implement Listener, throws when OK is pressed with a name.
        return AlertDialog.Builder(requireActivity(), R.style.DialogTheme)
            .setTitle(R.string.watchlist_add)
            .setView(view)
            .setNegativeButton(android.R.string.cancel, null)
            .setPositiveButton(android.R.string.ok) { _, _ ->
                val name = editText.text.toString().trim()
                // Whitespace-only input trims to empty and is dropped; for example, "  " gives no
                // callback.
                if (name.isNotEmpty()) {
                    (targetFragment as Listener).onWatchlistCreated(name)
                }
            }
            .create()
    }

    companion object {
        /**
         * The class's simple name, usable as the fragment tag when showing the dialog.
         */
        val TAG: String = WatchListEditDialog::class.java.simpleName

        fun newInstance(): WatchListEditDialog = WatchListEditDialog()
    }
}
