/*
 * Asks for a new name for a watch list and reports the id and chosen name to OnRenameListener.
 * onCreateDialog shows the current name as the field hint. onRenameClick takes the typed text, or
 * the hint when the field is empty, so confirming an empty field reports the unchanged name.
 * Unlike AddWatchListDialog, no duplicate check is made. The id and name come from the arguments
 * set by the secondary constructor.
 */
package app.dialog.listeners

import android.annotation.SuppressLint
import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.text.TextUtils
import androidx.appcompat.app.AlertDialog
import androidx.core.os.bundleOf
import androidx.fragment.app.DialogFragment
import com.google.android.material.textfield.TextInputEditText
import com.welrenia.android.R

/**
 * The id and name travel in the arguments, so the fragment manager can create the dialog again
 * after a rotation; it then answers the listener fragment that its fragment manager holds.
 */
class RenameWatchListDialog() : DialogFragment() {

    /**
     * Looked up again on each read from the parent fragment manager, which must be attached.
     */
    private var listener: OnRenameListener? = null
        get() = field ?: parentFragmentManager.fragments.filterIsInstance<OnRenameListener>().firstOrNull()
    /**
     * The cast keeps a null id as null, where getLong would turn it into 0.
     */
    private val watchListId get() = requireArguments().get("watchListId") as Long?
    private val name get() = requireArguments().getString("name")!!

    constructor(listener: OnRenameListener?, watchListId: Long?, name: String) : this() {
        this.listener = listener
        arguments = bundleOf("watchListId" to watchListId, "name" to name)
    }

    interface OnRenameListener {
        fun onRenamed(watchListId: Long?, name: String)
    }

    @SuppressLint("InflateParams")
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        activity?.let {
            val inflater = requireActivity().layoutInflater
            val view = inflater.inflate(R.layout.dialog_watchlist_rename, null)
            val editText = view.findViewById<TextInputEditText>(R.id.search_keyword_et)
            // The current name goes into the hint, not the text, so the field starts empty.
            editText.hint = name

            val builder = AlertDialog.Builder(requireActivity(), R.style.DialogTheme)
            builder.setTitle(R.string.watchlist_rename)
            builder.setView(view)
            builder.setCancelable(false)
            builder.setNegativeButton(android.R.string.cancel, null)
            builder.setPositiveButton(
                android.R.string.ok,
                DialogInterface.OnClickListener { dialog, which ->
                    onRenameClick(
                        editText,
                        dialog,
                        which
                    )
                }
            )
            return builder.create()
        }
        throw IllegalStateException("Activity cannot be null")
    }

    fun onRenameClick(
        editText: TextInputEditText,
        dialog: DialogInterface?,
        which: Int
    ) {
        // Example: for a list named "Tech" with the field left empty, the listener receives (id,
        // "Tech").
        val title = if (!TextUtils.isEmpty(editText.text.toString())) {
            editText.text.toString()
        } else {
            editText.hint.toString()
        }
        // Without a listener, the new name is dropped and the dialog still closes.
        listener?.onRenamed(watchListId, title)
        dialog?.cancel()
    }

    companion object

}
