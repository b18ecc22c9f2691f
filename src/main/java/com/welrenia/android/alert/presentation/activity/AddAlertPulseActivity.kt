/*
 * Hosts the screen for adding a Pulse alert. onCreate reads the name, sixTriplet and value extras
 * that createIntent stores into the three public fields, sets up the toolbar with a back arrow and
 * the add-alert title, then places AlertCreationFragment in the viewpagerContent container. As a
 * DeleteAlertDialog.AlertListener, it shows that dialog when onNotificationReceived fires, and it
 * opens ValueActivity for the same alert id once the dialog reports onAlertDismissed. The
 * toolbar's home button finishes the activity with a fade-and-zoom exit.
 */
package com.welrenia.android.alert.presentation.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import alert.ui.AlertCreationFragment
import app.alert.injection.AddAlertPulseInjectActivity
import ui.dialog.DeleteAlertDialog
import com.welrenia.android.R
import com.welrenia.android.value_detail.valueAZ.ui.activity.ValueActivity

/**
 * Activité de création d'une nouvelle alerte Pulse
 */
class AddAlertPulseActivity : AddAlertPulseInjectActivity(), DeleteAlertDialog.AlertListener {

      /**
       * These are filled only in onCreate from the launching intent, and each stays null when its
       * extra is absent or the intent carries no extras.
       */
      var alertName: String? = null
      var sixTriplet: String? = null
      var alertValue: String? = null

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
        val extras = intent.extras
        alertName = extras?.getString("name")
        sixTriplet = extras?.getString("sixTriplet") 
        alertValue = extras?.getString("value") 

        val toolbar: Toolbar = findViewById(R.id.toolbar)
        toolbar.setNavigationIcon(R.drawable.ic_navigation_back_arrow)
        setSupportActionBar(toolbar)
        supportActionBar!!.setDisplayHomeAsUpEnabled(true)
        supportActionBar!!.setDisplayShowTitleEnabled(false)

        val toolbarTitle = findViewById<TextView?>(R.id.toolbar_title)
        toolbarTitle!!.setText(R.string.alert_title_add)

        supportFragmentManager.beginTransaction()
            .replace(R.id.viewpagerContent, AlertCreationFragment.newInstance(), AlertCreationFragment.getTag())
            .commit()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            android.R.id.home -> {
                finish()
                // This must follow finish() so that fade_in and zoom_exit replace the default
                // transition for this closing activity.
                overridePendingTransition(android.R.anim.fade_in, R.anim.zoom_exit);
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    companion object {
        fun createIntent(context: Context, name: String, sixTriplet: String, lvalNorm: String): Intent {
            val intent = Intent(context, AddAlertPulseActivity::class.java)
            intent.putExtra("name", name)
            intent.putExtra("sixTriplet", sixTriplet)
            intent.putExtra("value", lvalNorm)
            return intent
        }
    }
}
