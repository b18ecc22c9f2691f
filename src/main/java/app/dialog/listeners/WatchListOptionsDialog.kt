/*
 * Shows a menu of four actions for one watch list. Listing and watch are reported to
 * OptionsListener. Rename and delete open RenameWatchListDialog or DeleteWatchListDialog, passing
 * on the stored listeners, name, id and count. Every handler cancels this menu after acting. The
 * follow-up dialogs are shown on the activity's support fragment manager, so they stay up after
 * this menu closes.
 */
package app.dialog.listeners

import android.app.Dialog
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.core.os.bundleOf
import androidx.fragment.app.DialogFragment
import com.welrenia.android.R

/**
 * The delete and rename listeners are not used here; they are handed to the follow-up dialogs this
 * one opens. The name, id and count travel in the arguments, so the fragment manager can create the
 * dialog again after a rotation; it then answers the listener fragment that its fragment manager
 * holds.
 */
class WatchListOptionsDialog() : DialogFragment() {

    /**
     * Resolved on each read; parentFragmentManager throws while the fragment is detached.
     */
    private var listener: OptionsListener? = null
        get() = field ?: parentFragmentManager.fragments.filterIsInstance<OptionsListener>().firstOrNull()
    /**
     * If this resolves to null, DeleteWatchListDialog does its own lookup in the fragment manager
     * it is shown on.
     */
    private var deleteListener: DeleteWatchListDialog.OnDeleteConfirmedListener? = null
        get() = field ?: parentFragmentManager.fragments.filterIsInstance<DeleteWatchListDialog.OnDeleteConfirmedListener>().firstOrNull()
    private var renameListener: RenameWatchListDialog.OnRenameListener? = null
        get() = field ?: parentFragmentManager.fragments.filterIsInstance<RenameWatchListDialog.OnRenameListener>().firstOrNull()
    private val name get() = requireArguments().getString("name")!!
    /**
     * The cast keeps a null id as null instead of getLong's 0.
     */
    private val watchListId get() = requireArguments().get("watchListId") as Long?
    private val count get() = requireArguments().getInt("count")

    constructor(
        listener: OptionsListener?,
        deleteListener: DeleteWatchListDialog.OnDeleteConfirmedListener?,
        renameListener: RenameWatchListDialog.OnRenameListener?,
        name: String,
        watchListId: Long?,
        count: Int
    ) : this() {
        this.listener = listener
        this.deleteListener = deleteListener
        this.renameListener = renameListener
        arguments = bundleOf("name" to name, "watchListId" to watchListId, "count" to count)
    }

    interface OptionsListener {
        fun onWatch()
        fun onListing(
            watchListId: Long?,
            watchListDetailName: String
        )
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        activity?.let {
            val inflater = requireActivity().layoutInflater
            val view = inflater.inflate(R.layout.dialog_watchlist_option, null)
            // Each option view routes to a handler, and the handlers ignore the clicked view.
            view.findViewById<View>(R.id.listing_button_tv).setOnClickListener(
                View.OnClickListener { clicked ->
                    onListingClick(clicked)
                }
            )
            view.findViewById<View>(R.id.watch_button_tv).setOnClickListener(
                View.OnClickListener { clicked ->
                    onWatchClick(clicked)
                }
            )
            view.findViewById<View>(R.id.rename_button_tv).setOnClickListener(
                View.OnClickListener { clicked ->
                    onRenameClick(clicked)
                }
            )
            view.findViewById<View>(R.id.delete_button_tv).setOnClickListener(
                View.OnClickListener { clicked ->
                    onDeleteClick(clicked)
                }
            )

            val builder = AlertDialog.Builder(requireActivity(), R.style.DialogTheme)
            builder.setTitle(R.string.watchlist_options)
            builder.setView(view)
            builder.setCancelable(false)
            // The menu cannot be cancelled by outside touches or back, so Cancel and the four
            // options are the only ways to close it.
            builder.setNegativeButton(android.R.string.cancel, null)
            return builder.create()
        }
        throw IllegalStateException("Activity cannot be null")
    }

    fun onWatchClick(
        view: View
    ) {
        listener?.onWatch()
        this.dialog?.cancel()
    }

    fun onRenameClick(
        view: View
    ) {
        // The current name and id are reused, so the rename dialog shows the name as its hint.
        RenameWatchListDialog(
            renameListener,
            watchListId,
            name
        ).show(requireActivity().supportFragmentManager, "OptionWatchListDetailDialog")
        // show commits asynchronously, so cancelling this menu right after does not stop the
        // rename dialog from appearing.
        this.dialog?.cancel()
    }

    fun onDeleteClick(
        view: View
    ) {
        // The count is passed so the delete message can state it.
        DeleteWatchListDialog(
            deleteListener,
            name,
            watchListId,
            count
        ).show(requireActivity().supportFragmentManager, "OptionDeleteWatchListDetailDialog")
        this.dialog?.cancel()
    }

    fun onListingClick(
        view: View
    ) {
        // The stored name is passed as watchListDetailName.
        listener?.onListing(watchListId, name)
        this.dialog?.cancel()
    }

    companion object

}
