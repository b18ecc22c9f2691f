/*
 * Shows the alert list: onCreate sets up the toolbar with a close icon and the list title and
 * places AlertListFragment in the viewpagerContent container, while the toolbar's home button
 * finishes the activity with a fade-and-zoom exit.
 */
package com.welrenia.android.alert.ui.activity

import android.os.Bundle
import android.view.MenuItem
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import alert2.AlertListFragment
import app.alert.ui.AbstractAlertListActivity
import com.welrenia.android.R

class AlertListActivity : AbstractAlertListActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // activity_default_navigation must provide the toolbar, toolbar_title and viewpagerContent
        // views that the steps below look up.
        setContentView(R.layout.activity_default_navigation)

        val toolbar: Toolbar = findViewById(R.id.toolbar)
        toolbar.setNavigationIcon(R.drawable.ic_navigation_close_button)
        setSupportActionBar(toolbar)
        supportActionBar!!.setDisplayHomeAsUpEnabled(true)
        supportActionBar!!.setDisplayShowTitleEnabled(false)

        val toolbarTitle = findViewById<TextView?>(R.id.toolbar_title)
        toolbarTitle!!.setText(R.string.alert_title_list)

        supportFragmentManager.beginTransaction()
            .replace(R.id.viewpagerContent, AlertListFragment.newInstance(), AlertListFragment.getTag())
            .commit()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            android.R.id.home -> {
                finish()
                // This is called after finish() so that fade_in and zoom_exit replace the default
                // transition.
                overridePendingTransition(android.R.anim.fade_in, R.anim.zoom_exit);
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    companion object

}
