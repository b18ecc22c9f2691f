package app.permission

import android.app.AlertDialog
import android.app.Dialog
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.provider.Settings

import androidx.fragment.app.DialogFragment

/**
 * The title travels in the arguments and the host activity is the one the dialog is attached to, so
 * the fragment manager can create the dialog again after a rotation.
 */
class NotificationPermissionDialog() : DialogFragment() {

    constructor(title: String) : this() {
        arguments = Bundle().apply { putString(TITLE, title) }
    }

    companion object {
        private const val TITLE = "title"
        private const val POSITIVE_BUTTON_TEXT = 2131886430
        private const val NEGATIVE_BUTTON_TEXT = 2131886429
        private const val DIALOG_THEME = 2131951937
    }
    /**
     * Set through setActionListener, or to the host activity when the dialog is created again;
     * both button handlers call it unconditionally.
     */
    lateinit var listener: ActionListener

    interface ActionListener {
        fun onAccept()
        fun onDecline()
    }

    fun setActionListener(listener: ActionListener) {
        this.listener = listener
    }

    private fun openNotificationSettings(di: DialogInterface, i: Int) {
        // The per-app notification settings screen exists from API 26 (O). Older releases fall
        // back to the app details page, addressed by a package: URI.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val intent = Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS)
            intent.putExtra(Settings.EXTRA_APP_PACKAGE, requireActivity().packageName)
            requireActivity().startActivity(intent)
        } else {
            val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
            intent.setData(Uri.parse("package:" + requireActivity().packageName))
            requireActivity().startActivity(intent)
        }
        // The accept callback fires once the settings screen has been launched, and then the
        // dialog closes.
        listener.onAccept()
        dialog?.cancel()
    }

    private fun declineSettings(di: DialogInterface, i: Int) {
        listener.onDecline()
        dialog?.cancel()
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return activity?.let {
            // A dialog created again after a rotation answers its host activity.
            if (!this::listener.isInitialized) listener = it as ActionListener
            val builder = AlertDialog.Builder(it, DIALOG_THEME)
            builder.apply {
                setTitle(requireArguments().getString(TITLE))
                // With cancelable off, back and outside touches do not dismiss the dialog, so only
                // the two buttons close it.
                setCancelable(false)
                setPositiveButton(POSITIVE_BUTTON_TEXT) { di, i ->
                    openNotificationSettings(di, i)
                }
                setNegativeButton(NEGATIVE_BUTTON_TEXT) { di, i ->
                    declineSettings(di, i)
                }
            }
            builder.create()
        } ?: throw IllegalStateException("Activity cannot be null")
    }
}
