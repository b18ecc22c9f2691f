/*
 * Shows a dialog built from its layout, where the icon closes it and the button calls
 * AppLinkHelper.sendFeedbackEmail with the context and true.
 */
package app.listeners

import android.os.Bundle
import androidx.fragment.app.DialogFragment
import app.R
import app.binding.viewBinding
import app.ui.binding.DialogFragmentAlreadySuscribedBinding
import app.util.AppLinkHelper

class AlreadySubscribedDialogFragment : DialogFragment(R.layout.dialog_fragment_already_suscribed) {

    val binding by viewBinding(DialogFragmentAlreadySuscribedBinding::bind)

    /**
     * Listeners are attached here because the view exists by this point, and the binding reads the
     * inflated layout.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        bindClickListeners()
    }

    private fun bindClickListeners() = with(binding) {
        icon.setOnClickListener { dismissDialog() }
        button.setOnClickListener { launchSubscription() }
    }

    fun dismissDialog() {
        // The dialog may be null, and in that case this call does nothing.
        dialog?.dismiss()
    }

    fun launchSubscription() {
        AppLinkHelper.sendFeedbackEmail(context, true)
    }

    companion object
}
