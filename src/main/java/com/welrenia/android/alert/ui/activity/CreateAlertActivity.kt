/*
 * Hosts the alert creation screen. createIntent packs a listing key and a name, and onCreate reads
 * them back and passes them to CreateAlertFragment, which it places in the viewpagerContent
 * container under a toolbar with a back arrow and the add-alert title. As a
 * DeleteAlertDialog.AlertListener, it shows that dialog when a notification for an alert arrives
 * and opens ValueActivity for the alert id once the dialog is dismissed.
 */
package com.welrenia.android.alert.ui.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import alert2.CreateAlertFragment
import app.alert.ui.AbstractCreateAlertActivity
import ui.dialog.DeleteAlertDialog
import com.welrenia.android.R
import com.welrenia.android.value_detail.valueAZ.ui.activity.ValueActivity

class CreateAlertActivity : AbstractCreateAlertActivity(), DeleteAlertDialog.AlertListener {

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
        toolbarTitle!!.setText(R.string.alert_title_add)

        // extras!! throws if the activity was started with no extras at all, but a single missing
        // or null key falls back to an empty string through getString's default.
        val listingKey = intent.extras!!.getString("listing_key", "")
        val name = intent.extras!!.getString("name", "")

        supportFragmentManager.beginTransaction().replace(
            R.id.viewpagerContent, CreateAlertFragment.newInstance(listingKey, name), CreateAlertFragment.tag).commit()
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
        /**
         * This lets Java callers invoke createIntent as a static method on CreateAlertActivity.
         */
        @JvmStatic
        fun createIntent(context: Context?, listingKey: String, name: String): Intent {
            val intent = Intent(context, CreateAlertActivity::class.java)
            intent.putExtra("listing_key", listingKey)
            intent.putExtra("name", name)
            return intent
        }
    }

}
