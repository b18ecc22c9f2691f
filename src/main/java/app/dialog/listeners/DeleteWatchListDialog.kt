package app.dialog.listeners

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import com.welrenia.android.R

class DeleteWatchListDialog(
    private val listener: OnDeleteConfirmedListener?,
    private val name: String,
    private val watchListId: Long?,
    private val count: Int
) : DialogFragment() {

    interface OnDeleteConfirmedListener {
        fun onDeleteConfirmed(id: Long?)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // The resource template takes the name first and the count second; the argument order must
        // match its placeholders.
        activity?.let {
            // Create the template message
            var message = getString(R.string.watchlist_remove_message)
            // Insert watch list name and count
            message = String.format(message, name, count)

            val builder = AlertDialog.Builder(requireActivity(), R.style.DialogTheme)
            builder.setTitle(R.string.watchlist_remove_title)
            builder.setMessage(message)
            builder.setCancelable(false)
            builder.setNegativeButton(android.R.string.cancel, null)
            builder.setPositiveButton(
                android.R.string.ok,
                DialogInterface.OnClickListener { dialog, which ->
                    onDeleteClick(
                        dialog,
                        which
                    )
                }
            )
            return builder.create()
        }

        // Reached only when the fragment is not attached to an activity.
        throw IllegalStateException("Activity cannot be null")
    }

    fun onDeleteClick(
        dialog: DialogInterface?,
        which: Int
    ) {
        // watchListId may be null and is handed on unchanged. Closing is left to the AlertDialog's
        // own button handling.
        listener?.onDeleteConfirmed(watchListId)
    }

    companion object

}
