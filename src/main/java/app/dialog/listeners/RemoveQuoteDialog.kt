/*
 * Asks whether to remove one listing from a watch list and, on OK, reports the watch list id and
 * listing id to OnQuoteRemovedListener. Only the name is shown to the user, formatted into the
 * message. The two ids pass through untouched from the arguments that the secondary constructor
 * writes.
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
 * The name and ids travel in the arguments, so the fragment manager can create the dialog again
 * after a rotation; it then answers the listener fragment that its fragment manager holds.
 */
class RemoveQuoteDialog() : DialogFragment() {

    /**
     * Looked up again on each read; this throws while the fragment is detached from a fragment
     * manager.
     */
    private var listener: OnQuoteRemovedListener? = null
        get() = field ?: parentFragmentManager.fragments.filterIsInstance<OnQuoteRemovedListener>().firstOrNull()
    private val nameWatchListQuote get() = requireArguments().getString("nameWatchListQuote")!!
    /**
     * getLong returns 0 for a missing key, though the constructor always stores one.
     */
    private val watchListId get() = requireArguments().getLong("watchListId")
    /**
     * The !! throws if the listing id is absent from the arguments.
     */
    private val listingId get() = requireArguments().getString("listingId")!!

    constructor(listener: OnQuoteRemovedListener?, nameWatchListQuote: String, watchListId: Long, listingId: String) : this() {
        this.listener = listener
        arguments = bundleOf("nameWatchListQuote" to nameWatchListQuote, "watchListId" to watchListId, "listingId" to listingId)
    }

    interface OnQuoteRemovedListener {
        fun onQuoteRemoved(
            watchListId: Long,
            listingId: String
        )
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        activity?.let {
            // Read the message from resources
            val message = getString(R.string.listing_remove_message, nameWatchListQuote)

            val builder = AlertDialog.Builder(requireActivity(), R.style.DialogTheme)
            builder.setTitle(R.string.watchlist_remove_title)
            builder.setMessage(message)
            builder.setCancelable(false)
            // Cancel has no listener, so it only dismisses and reports nothing.
            builder.setNegativeButton(android.R.string.cancel, null)
            builder.setPositiveButton(
                android.R.string.ok,
                DialogInterface.OnClickListener { dialog, which ->
                    onRemoveClick(
                        dialog,
                        which
                    )
                }
            )
            return builder.create()
        }

        throw IllegalStateException("Activity cannot be null")
    }

    fun onRemoveClick(
        dialog: DialogInterface?,
        which: Int
    ) {
        // No explicit cancel is needed, because AlertDialog dismisses itself after the positive
        // button's listener returns.
        listener?.onQuoteRemoved(watchListId, listingId)
    }

    companion object

}
