/*
 * Asks for a new watch list name and reports it through OnNameSelectedListener. onCreateDialog
 * inflates the form, puts a suggested name from nextDefaultTitle into the field hint and routes OK
 * to onConfirmClick. onConfirmClick rejects a name already in titleList with a toast. Otherwise it
 * reports the typed text, or the hint when the field is empty. titleList is read from the
 * arguments bundle, which the secondary constructor fills, so it must be set before the dialog is
 * built.
 */
package app.dialog.listeners

import android.annotation.SuppressLint
import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.text.TextUtils
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.core.os.bundleOf
import androidx.fragment.app.DialogFragment
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import com.welrenia.android.R

/**
 * The titles travel in the arguments, so the fragment manager can create the dialog again after a
 * rotation. Without a listener, a name goes to the listener fragment that its fragment manager
 * holds; with none there, confirming only closes the dialog and no name is reported.
 */
class AddWatchListDialog() : DialogFragment() {

    /**
     * The fallback lookup runs on every read, and parentFragmentManager throws while this fragment
     * is not attached to a fragment manager.
     */
    private var listener: OnNameSelectedListener? = null
        get() = field ?: parentFragmentManager.fragments.filterIsInstance<OnNameSelectedListener>().firstOrNull()
    /**
     * Reread from the arguments on each access; requireArguments throws without arguments, and the
     * !! throws if the key is absent.
     */
    private val titleList: List<String> get() = requireArguments().getStringArrayList("titleList")!!

    constructor(listener: OnNameSelectedListener?, titleList: List<String>) : this() {
        this.listener = listener
        // The list is copied into an ArrayList, the type getStringArrayList reads back from the
        // bundle.
        arguments = bundleOf("titleList" to ArrayList(titleList))
    }

    interface OnNameSelectedListener {
        fun onNameSelected(name: String)
    }

    @SuppressLint("InflateParams")
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // The dialog is built only while attached to an activity; otherwise control falls through
        // to the exception below.
        activity?.let {
            val inflater = requireActivity().layoutInflater
            val view = inflater.inflate(R.layout.dialog_watchlist_add, null)
            val editText = view.findViewById<TextInputEditText>(R.id.search_keyword_et)
            // The suggested title shown here is also the name reported when OK is pressed with an
            // empty field.
            view.findViewById<TextInputLayout>(R.id.search_keyword_hint_til).hint = nextDefaultTitle()

            val builder = AlertDialog.Builder(requireActivity(), R.style.DialogTheme)
            builder.setTitle(R.string.watchlist_add)
            builder.setView(view)
            builder.setCancelable(false)
            builder.setNegativeButton(android.R.string.cancel, null)
            // AlertDialog dismisses itself after this listener returns, so the dialog closes on
            // the duplicate path too, after showing the toast.
            builder.setPositiveButton(
                android.R.string.ok,
                DialogInterface.OnClickListener { dialog, which ->
                    onConfirmClick(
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

    fun onConfirmClick(
        editText: TextInputEditText,
        dialog: DialogInterface?,
        which: Int
    ) {
        // The raw text is compared exactly and case-sensitively, so a name that differs only by a
        // trailing space is not a duplicate.
        if (isDuplicateTitle(editText.text.toString())) {
            Toast.makeText(context, getString(R.string.watchlistname_duplicate), Toast.LENGTH_LONG).show()

        } else {
            // An empty field falls back to the hint, the suggested title from nextDefaultTitle.
            val title = if (!TextUtils.isEmpty(editText.text.toString())) {
                editText.text.toString()
            } else {
                editText.hint.toString()
            }
            // With no listener found, the name is dropped, and the dialog still closes.
            listener?.onNameSelected(title)
            dialog?.cancel()
        }
    }

    fun isDuplicateTitle(inputString: String): Boolean {
        for (name in titleList) {
            if (name == inputString) return true
        }
        return false
    }

    /**
     * Example: with two distinct titles, the first candidate is formatted with 3. If that exact
     * string is already in titleList, 4 is used instead, and the result is not checked again.
     */
    fun nextDefaultTitle(): String {
        // Title number is the size of titleList.distinct() plus one.
        var default = String.format(getString(R.string.watchlist_name), titleList.distinct().size + 1)

        // Fall back to the next number if that title is already taken
        if (titleList.contains(default)) {
            default = String.format(getString(R.string.watchlist_name), titleList.distinct().size + 2)
        }

        return default
    }

    companion object

}
