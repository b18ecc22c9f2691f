/*
 * Edits two notification preferences, push and e-mail opt-in, using switches seeded from
 * SettingsPrefs. The switches are forced off when the system has notifications disabled. Nothing
 * is written while the user toggles. The up button compares the switches with the system setting,
 * then either shows NotificationPermissionDialog or saves through saveOrExit. Accepting the dialog
 * sets pendingRecheck so a later onResume retries saveOrExit, and declining puts the switches back
 * to the states captured at start.
 */
package com.welrenia.android.settings.ui.activity

import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import android.widget.Switch
import androidx.appcompat.widget.Toolbar
import com.welrenia.android.R
import app.analytics2.BatchProfile
import com.welrenia.android.app.core.BaseActivity
import app.permission.NotificationPermissionDialog
import app.ui.binding.CoordinatorIncludeBinding
import app.util.SettingsPrefs
import ui.dialog.DeleteAlertDialog
import com.welrenia.android.value_detail.valueAZ.ui.activity.ValueActivity
import kotlin.LazyThreadSafetyMode.NONE

class SettingNotificationActivity : BaseActivity(), NotificationPermissionDialog.ActionListener, DeleteAlertDialog.AlertListener {

    private val binding by lazy(NONE) { CoordinatorIncludeBinding.inflate(layoutInflater) }

    /**
     * These hold the switch states as first shown, after any forced-off step, and onDecline
     * restores the switches to them.
     */
    private var pushChecked: Boolean = false
    private var emailChecked: Boolean = false
    /**
     * Set in setupViews. When it is null, saveOrExit saves without consulting the system setting.
     */
    private var notificationManager: NotificationManager? = null
    /**
     * Set by onAccept and never cleared, so once it is true every later onResume runs saveOrExit.
     */
    private var pendingRecheck = false

    private fun setupViews() {
        setSupportActionBar(findViewById<Toolbar>(R.id.toolbar_include))
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setHomeAsUpIndicator(2131231056)

        val pushSwitch = findViewById<Switch>(R.id.push_switch)
        pushSwitch.isChecked = SettingsPrefs.isPushEnabled()
        pushChecked = SettingsPrefs.isPushEnabled()

        val mailSwitch = findViewById<Switch>(R.id.mail_switch)
        mailSwitch.isChecked = SettingsPrefs.isPushOptinEnabled()
        emailChecked = SettingsPrefs.isPushOptinEnabled()

        notificationManager = getSystemService(NOTIFICATION_SERVICE) as NotificationManager?
        if (notificationManager?.areNotificationsEnabled() == false) {
            pushSwitch.isChecked = false
            mailSwitch.isChecked = false
            pushChecked = false
            emailChecked = false
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(binding.root)

        setupViews()
    }

    override fun onAccept() {
        pendingRecheck = true
    }

    override fun onDecline() {
        binding.headerInclude.pushSwitch?.isChecked = pushChecked
        binding.headerInclude.mailSwitch?.isChecked = emailChecked
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            android.R.id.home -> {
                val enabled =  SettingsPrefs.isPushEnabled() || SettingsPrefs.isPushOptinEnabled()
                // There are three outcomes. System on with both switches off shows one warning,
                // and system off with a switch on shows another. Otherwise the choice goes to
                // saveOrExit. If notificationManager is null, none of these branches runs and the
                // screen stays open.
                notificationManager?.let {
                    if(it.areNotificationsEnabled() && !(binding.headerInclude.pushSwitch!!.isChecked || binding.headerInclude.mailSwitch!!.isChecked)) {
                        val rules = getString(2131886428)
                        showWarning(rules)
                    } else if(!it.areNotificationsEnabled() && (binding.headerInclude.pushSwitch!!.isChecked || binding.headerInclude.mailSwitch!!.isChecked)){
                        val rules = getString(2131886427)
                        showWarning(rules)
                    } else {
                        saveOrExit()
                    }
                }
                overridePendingTransition(android.R.anim.fade_in, 2130772034)
                return true
            }
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onNotificationReceived(idAlert: String, message: String) {
        DeleteAlertDialog(idAlert, message, this).show(supportFragmentManager, "AlertLaunchedDialog")
    }

    override fun onAlertDismissed(idAlert: String) {
        startActivity(ValueActivity.createIntent(this, idAlert, "", ""))
    }
    private fun showWarning(message: String) {
        // The dialog reports back to this activity through onAccept or onDecline.
        NotificationPermissionDialog(message).run {
            setActionListener(this@SettingNotificationActivity)
            show(supportFragmentManager, "SettingsNotificationAlert")
        }
    }
    /**
     * Both switch values are stored before BatchProfile.instance.updateNotificationTypes is
     * called, so that update runs after the new preferences are written.
     */
    private fun saveAndExit() {
        SettingsPrefs.setPushEnabled(binding.headerInclude.pushSwitch!!.isChecked)
        SettingsPrefs.setPushOptinEnabled(binding.headerInclude.mailSwitch!!.isChecked)
        BatchProfile.instance.updateNotificationTypes()
        finish()
        overridePendingTransition(android.R.anim.fade_in, 2130772034)
    }

    /**
     * apply returns its non-null receiver, so the elvis branch calls saveAndExit only when
     * notificationManager is null.
     */
    private fun saveOrExit() {
        notificationManager?.apply {
            // Nothing is saved when system notifications are off; the screen just closes.
            if(!areNotificationsEnabled())  {
                finish()
                // This return leaves saveOrExit itself, because apply is inline.
                return
            }
            saveAndExit()
        } ?: saveAndExit()
    }

    override fun onResume() {
        super.onResume()

        // For example, if the activity resumes after onAccept, it saves and closes when the system
        // now allows notifications. Otherwise it just closes.
        if (pendingRecheck) {
            saveOrExit()
        }
    }

    companion object {

        fun createIntent(context: Context): Intent {
            return Intent(context, SettingNotificationActivity::class.java)
        }
    }
}
