/*
 * Hosts the alert edit screen. onCreate sets up the toolbar with a back arrow and the edit title,
 * unpacks the AlertItem that createIntent stored under alert_model, and hands it to AlertFragment
 * in the viewpagerContent container. It reacts to onNotificationReceived by showing
 * DeleteAlertDialog and to onAlertDismissed by opening ValueActivity for that alert id. The home
 * button finishes the activity with the default closing transition.
 */
package com.welrenia.android.alert.ui.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import android.view.MenuItem
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import alert.AlertItem
import alert2.AlertFragment
import app.alert.ui.AbstractAlertEditActivity
import ui.dialog.DeleteAlertDialog
import com.welrenia.android.R
import com.welrenia.android.value_detail.valueAZ.ui.activity.ValueActivity

class AlertEditActivity : AbstractAlertEditActivity(), DeleteAlertDialog.AlertListener {

    override fun onNotificationReceived(idAlert: String, message: String) {
        DeleteAlertDialog(idAlert, message, this).show(supportFragmentManager, "AlertLaunchedDialog")
    }

    override fun onAlertDismissed(idAlert: String) {
        // Naviguer vers ValueActivity
        startActivity(ValueActivity.createIntent(this, idAlert, "", ""))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_default_navigation)

        val toolbar: Toolbar = findViewById(R.id.toolbar)
        toolbar.setNavigationIcon(R.drawable.ic_navigation_back_arrow)
        setSupportActionBar(toolbar)
        supportActionBar!!.setDisplayHomeAsUpEnabled(true)
        supportActionBar!!.setDisplayShowTitleEnabled(false)

        val toolbarTitle = findViewById<TextView?>(R.id.toolbar_title)
        toolbarTitle!!.setText(R.string.alert_title_edit)

        // The activity must be launched with extras holding a non-null AlertItem under
        // alert_model, as createIntent does. A missing bundle or value makes a !! throw, and any
        // other Parcelable type fails the cast.
        val alertModel = intent.extras!!
            .getParcelable<Parcelable>("alert_model")!! as AlertItem
        supportFragmentManager.beginTransaction().replace(
            R.id.viewpagerContent, AlertFragment.newInstance(alertModel), AlertFragment.TAG).commit()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            android.R.id.home -> {
                finish()
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    companion object {
        fun createIntent(context: Context?, alertModel: AlertItem?, listingKey: String?): Intent {
            val intent = Intent(context, AlertEditActivity::class.java)
            intent.putExtra("alert_model", alertModel)
            intent.putExtra("listing_key", listingKey)
            return intent
        }
    }

}
