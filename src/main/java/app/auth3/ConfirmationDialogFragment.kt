/*
 * Builds an alert dialog from a layout, fills its text view with a string array entry chosen by
 * subscription type, logs an analytics event, and closes both the dialog and its host activity on
 * tap. The type travels as an enum ordinal in the arguments bundle written by newInstance and read
 * back in onCreateDialog.
 */
package app.auth3

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import app.analytics2.AnalyticsTracker
import com.welrenia.android.user.model.SubscriptionType
import com.welrenia.android.R

class ConfirmationDialogFragment : DialogFragment() {

    companion object {
        fun newInstance(type: SubscriptionType): ConfirmationDialogFragment {
            val args = Bundle().apply {
                // Storing the ordinal ties saved arguments to enum order, so reordering
                // SubscriptionType changes which type is restored.
                putInt("extra_subscription_type", type.ordinal)
            }
            return ConfirmationDialogFragment().apply { arguments = args }
        }

        val TAG = ConfirmationDialogFragment::class.java.simpleName
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val builder = AlertDialog.Builder(requireContext(), R.style.AppTheme_Dialog_Alert)
        val v = LayoutInflater.from(activity).inflate(R.layout.dialog_confirmation_subscription, null)

        // Without arguments, the ordinal falls back to 0, the first enum constant.
        val typeOrdinal = if (arguments != null) requireArguments().getInt("extra_subscription_type", 0) else 0
        val type = SubscriptionType.values()[typeOrdinal]

        val infos =
            v.findViewById<TextView>(R.id.subscriptionDetailsBottomSheetSubscribeTextView)


        // Indexes by ordinal, so the array needs one entry per type in enum order; ordinal 2 reads
        // the third string.
        val array = resources.getStringArray(R.array.subscription_free_infos)[type.ordinal]
        infos.text = getString(R.string.confirmation_subscription_info, array)
        trackConfirmation(type)

        // A tap anywhere on the root view closes the dialog and finishes the activity.
        v.setOnClickListener { view -> dismissAndFinish(view) }

        builder.setView(v)
        return builder.create()
    }

    fun dismissAndFinish(view: View?) {
        dismiss()
        requireActivity().finish()
    }

    fun trackConfirmation(type: SubscriptionType) {
        AnalyticsTracker.instance!!.track("confirmation_abo_1_mois", 13, "abonnement", "")
    }

}
