/*
 * Builds a plain two-button AlertDialog each time the fragment creates its dialog; only the
 * positive button has its own action.
 */
package rating

import android.app.AlertDialog
import android.app.Dialog
import android.os.Bundle
import androidx.fragment.app.DialogFragment
import app.util.AppLinkHelper
import com.welrenia.android.R
import listener.ReviewPromptListener

/**
 * Asks for a rating: rating opens the store page and ends the prompts, later only closes.
 */
class RatingDialog : DialogFragment() {

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog =
        AlertDialog.Builder(requireContext())
            .setTitle(R.string.rating_title)
            .setMessage(R.string.rating_message)
            .setPositiveButton(R.string.rating_rate) { _, _ ->
                ReviewPromptListener(requireContext()).setEnabled(false)
                // Prompts are switched off before the store page is opened. "Later" has no
                // listener, so it only dismisses the dialog and leaves that setting as it was.
                AppLinkHelper.rateApp(requireContext())
            }
            .setNegativeButton(R.string.rating_later, null)
            .create()
}
