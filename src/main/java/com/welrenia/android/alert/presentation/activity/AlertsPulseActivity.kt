/*
 * Shows the list of Pulse alerts. onCreate sets up the toolbar with a close icon and the list
 * title, then puts AlertListFragment in the viewpagerContent container. When a notification
 * arrives, it shows DeleteAlertDialog under the tag AlertLaunchedDialog, and it opens
 * ValueActivity with the alert id once the dialog reports dismissal. The toolbar's home button
 * closes the activity with a fade-and-zoom exit.
 */
package com.welrenia.android.alert.presentation.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import alert.ui.AlertListFragment
import app.alert.injection.AlertsPulseInjectActivity
import ui.dialog.DeleteAlertDialog
import com.welrenia.android.R
import com.welrenia.android.value_detail.valueAZ.ui.activity.ValueActivity

/**
 * Activité d'affichage de la liste des alertes Pulse
 */
class AlertsPulseActivity : AlertsPulseInjectActivity(), DeleteAlertDialog.AlertListener {

    override fun onNotificationReceived(idAlert: String, message: String) {
        DeleteAlertDialog(idAlert, message, this).show(supportFragmentManager, "AlertLaunchedDialog")
    }

    override fun onAlertDismissed(idAlert: String) {
        // Naviguer vers ValueActivity
        startActivity(ValueActivity.createIntent(this, idAlert, "", ""))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_default_navigation);

        val toolbar: Toolbar = findViewById(R.id.toolbar)
        toolbar.setNavigationIcon(R.drawable.ic_navigation_close_button)
        setSupportActionBar(toolbar)
        supportActionBar!!.setDisplayHomeAsUpEnabled(true)
        supportActionBar!!.setDisplayShowTitleEnabled(false)

        val toolbarTitle = findViewById<TextView?>(R.id.toolbar_title)
        // The layout must contain toolbar_title, otherwise findViewById returns null and the !!
        // throws before the fragment is added.
        toolbarTitle!!.setText(R.string.alert_title_list)

        supportFragmentManager.beginTransaction()
            .replace(R.id.viewpagerContent, AlertListFragment.newInstance(), AlertListFragment.tag)
            .commit()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            android.R.id.home -> {
                finish()
                overridePendingTransition(android.R.anim.fade_in, R.anim.zoom_exit);
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    companion object {
        /**
         * No extras are needed, since onCreate reads nothing from the intent.
         */
        fun createIntent(context: Context): Intent {
            return Intent(context, AlertsPulseActivity::class.java)
        }
    }
}
