/*
 * Shows the notification opt-in screen and wires its switches and buttons to listener objects
 * built with this activity. The handlers live in the companion with @JvmStatic, so they can be
 * called as plain static methods. Each switch change saves its preference, then asks BatchProfile
 * to update its notification types. The permission request goes through permissionLauncher, and
 * its result sets the push switch. The close button opens the main screen and finishes this one.
 */
package com.welrenia.android.user.ui.activity

import android.Manifest
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.provider.Settings
import android.view.View
import android.widget.CompoundButton
import android.widget.Switch
import androidx.activity.result.contract.ActivityResultContracts
import app.analytics2.BatchProfile
import app.ui.view.NotificationActivityBase
import app.ui.view.NotificationAllowClickListener
import app.ui.view.NotificationCheckedListener
import app.ui.view.NotificationCloseClickListener
import app.ui.view.NotificationOptinCheckedListener
import app.ui.view.NotificationPermissionResultListener
import app.ui.view.NotificationSettingsClickListener
import app.util.SettingsPrefs
import com.welrenia.android.R
import com.welrenia.android.app.ui.activity.MainActivity

/**
 * Notification opt-in of the first run: news push and partner e-mail switches, the system
 * permission request and a shortcut to the notification settings; closing goes on to the main
 * screen.
 */
class NotificationActivity : NotificationActivityBase() {

    companion object {
        fun newIntent(context: Context) = Intent(context, NotificationActivity::class.java)

        fun getStartIntent(context: Context) = newIntent(context)

        /**
         * buttonView is not read; only the new checked state is saved.
         */
        @JvmStatic
        fun onPushEnabledChanged(buttonView: CompoundButton, isChecked: Boolean) {
            SettingsPrefs.setPushEnabled(isChecked)
            BatchProfile.instance.updateNotificationTypes()
        }

        @JvmStatic
        fun onPushOptinChanged(buttonView: CompoundButton, isChecked: Boolean) {
            SettingsPrefs.setPushOptinEnabled(isChecked)
            BatchProfile.instance.updateNotificationTypes()
        }

        @JvmStatic
        fun onAllowNotificationsClick(activity: NotificationActivity, view: View) {
            // The launcher is already registered, because its property initializer runs when the
            // activity is constructed.
            activity.permissionLauncher.launch(Manifest.permission.POST_NOTIFICATIONS)
        }

        @JvmStatic
        fun onNotificationPermissionResult(activity: NotificationActivity, granted: Boolean) {
            // A denial records nothing, but the switch still follows the answer. Setting isChecked
            // fires the switch's change listener whenever the value changes.
            if (granted) SettingsPrefs.setNotifPermissionGranted()
            activity.findViewById<Switch>(R.id.push_switch).isChecked = granted
        }

        @JvmStatic
        fun onOpenSettingsClick(activity: NotificationActivity, view: View) {
            // Opens this app's page of the system notification settings, identified by its package
            // name.
            activity.startActivity(Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS)
                .putExtra(Settings.EXTRA_APP_PACKAGE, activity.packageName))
        }

        @JvmStatic
        fun onCloseClick(activity: NotificationActivity, view: View) {
            // Finishing after the start keeps this screen off the back stack, so Back from the
            // main screen does not return here.
            activity.startActivity(MainActivity.createIntent(activity))
            activity.finish()
        }
    }

    /**
     * This is registered in a property initializer because registerForActivityResult must be
     * called before the activity reaches STARTED.
     */
    private val permissionLauncher =
        registerForActivityResult(ActivityResultContracts.RequestPermission(), NotificationPermissionResultListener(this))

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_notification)
        // The first run's onboarding has been shown: later starts take the consent routes.
        SettingsPrefs.setTutoUpdateLaunched(true)
        findViewById<Switch>(R.id.push_switch).apply {
            // isChecked is set from the saved preference before the listener is attached, so
            // loading the screen writes nothing back.
            isChecked = SettingsPrefs.isPushEnabled()
            setOnCheckedChangeListener(NotificationCheckedListener())
        }
        findViewById<Switch>(R.id.mail_switch).apply {
            // The mail switch follows the same order, showing the saved opt-in without triggering
            // a write.
            isChecked = SettingsPrefs.isPushOptinEnabled()
            setOnCheckedChangeListener(NotificationOptinCheckedListener())
        }
        // Each listener object receives this activity.
        findViewById<View>(R.id.notification_allow).setOnClickListener(NotificationAllowClickListener(this))
        findViewById<View>(R.id.notification_settings).setOnClickListener(NotificationSettingsClickListener(this))
        findViewById<View>(R.id.notification_close).setOnClickListener(NotificationCloseClickListener(this))
    }
}
