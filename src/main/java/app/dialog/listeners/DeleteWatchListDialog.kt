/*
 * Asks for confirmation before deleting one watch list and, on OK, passes its id to
 * OnDeleteConfirmedListener. onCreateDialog fills the message template from the stored name and
 * count. onDeleteClick only forwards the id and relies on the alert dialog dismissing itself after
 * the button press. All three values come from the arguments written by the secondary constructor.
 */
package app.dialog.listeners

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.core.os.bundleOf
import androidx.fragment.app.DialogFragment
import com.welrenia.android.R

/**
 * The name, id and count travel in the arguments, so the fragment manager can create the dialog
 * again after a rotation; it then answers the listener fragment that its fragment manager holds.
 */
class DeleteWatchListDialog() : DialogFragment() {

    /**
     * Resolved again on each read; parentFragmentManager throws if the fragment is not attached.
     */
    private var listener: OnDeleteConfirmedListener? = null
        get() = field ?: parentFragmentManager.fragments.filterIsInstance<OnDeleteConfirmedListener>().firstOrNull()
    private val name get() = requireArguments().getString("name")!!
    /**
     * Read with get and a cast instead of getLong, so a null id comes back as null rather than 0.
     */
    private val watchListId get() = requireArguments().get("watchListId") as Long?
    private val count get() = requireArguments().getInt("count")

    constructor(listener: OnDeleteConfirmedListener?, name: String, watchListId: Long?, count: Int) : this() {
        this.listener = listener
        arguments = bundleOf("name" to name, "watchListId" to watchListId, "count" to count)
    }

    interface OnDeleteConfirmedListener {
        fun onDeleteConfirmed(id: Long?)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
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

        throw IllegalStateException("Activity cannot be null")
    }

    fun onDeleteClick(
        dialog: DialogInterface?,
        which: Int
    ) {
        // The id may be null. Without a listener, pressing OK just closes the dialog.
        listener?.onDeleteConfirmed(watchListId)
    }

    companion object

}
