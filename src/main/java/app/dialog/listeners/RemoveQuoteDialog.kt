package app.dialog.listeners

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import com.welrenia.android.R

class RemoveQuoteDialog(
    private val listener: OnQuoteRemovedListener?,
    private val nameWatchListQuote: String,
    private val watchListId: Long,
    private val listingId: String
) : DialogFragment() {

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
            // Back press and outside taps are ignored, so only OK or Cancel can close the dialog.
            builder.setCancelable(false)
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
        // Both ids are passed through as given. There is no cancel call here; the AlertDialog
        // button closes the dialog itself.
        listener?.onQuoteRemoved(watchListId, listingId)
    }

    companion object

}
