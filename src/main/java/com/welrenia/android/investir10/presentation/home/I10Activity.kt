/*
 * Hosts the tabbed screen: a toolbar with a close icon, and a ViewPager fed by
 * PriorityPagerAdapter and mirrored by a tab layout. As PriorityListener, it turns card taps in
 * HomeFragment into page changes. As AlertListener, it shows a DeleteAlertDialog when a
 * notification arrives and opens the value detail screen when that alert is dismissed. onCreate
 * must set the content view from the binding before configuring the toolbar and calling
 * setupViews.
 */
package com.welrenia.android.investir10.presentation.home

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import androidx.appcompat.widget.Toolbar
import app.hilt.HiltInjectedActivity
import app.ui.binding.CoordinatorTabsBinding
import com.welrenia.android.value_detail.valueAZ.ui.activity.ValueActivity
import ui.dialog.DeleteAlertDialog
import priority.Priority
import com.welrenia.android.R

class I10Activity : HiltInjectedActivity(), HomeFragment.PriorityListener,
    DeleteAlertDialog.AlertListener {
    /**
     * The lazy value is not synchronized, which holds because it is first read in onCreate on the
     * main thread.
     */
    val binding by lazy(LazyThreadSafetyMode.NONE) {
        CoordinatorTabsBinding.inflate(layoutInflater)
    }

    private fun setupViews() {
        with(binding) {
            titleText.setText(R.string.investir_10)
            titleText.isAllCaps = true
            val adapter = PriorityPagerAdapter(this@I10Activity, supportFragmentManager)
            viewPager.adapter = adapter
            // Keeps up to four pages on each side of the current one alive, so switching tabs does
            // not recreate them.
            viewPager.offscreenPageLimit = 4
            // The tabs take their titles from the adapter's pages.
            tabLayout.setupWithViewPager(viewPager)
        }
    }

    override fun onNotificationReceived(idAlert: String, message: String) {
        DeleteAlertDialog(idAlert, message, this)
            .show(supportFragmentManager, "AlertLaunchedDialog")
    }

    override fun onAlertDismissed(idAlert: String) {
        // Opens the value screen for the dismissed alert's id, passing empty strings for the other
        // two arguments.
        val intent = ValueActivity.createIntent(this, idAlert, "", "")
        startActivity(intent)
    }

    override fun selectPriority(priority: Priority?) {
        // Page 0 is the overview, pages 1 to 3 follow the priority order
        when (priority) {
            Priority.HIGH -> binding.viewPager.setCurrentItem(1, true)
            Priority.MEDIUM -> binding.viewPager.setCurrentItem(2, true)
            Priority.LOW -> binding.viewPager.setCurrentItem(3, true)
            else -> binding.viewPager.setCurrentItem(0, true)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        // A tap on the close icon reaches onOptionsItemSelected as android.R.id.home.
        findViewById<Toolbar>(R.id.toolbar).setNavigationIcon(R.drawable.ic_close)
        setSupportActionBar(binding.toolbar)
        // The double-bang assumes setSupportActionBar has just installed an action bar.
        supportActionBar!!.setDisplayHomeAsUpEnabled(true)
        supportActionBar!!.setDisplayShowTitleEnabled(false)
        setupViews()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            finish()
            // The closing animation slides the screen out toward the bottom.
            overridePendingTransition(android.R.anim.fade_in, R.anim.slide_out_bottom)
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    companion object Launcher {
        fun createIntent(context: Context): Intent {
            return Intent(context, I10Activity::class.java)
        }
    }
}
