/*
 * Hosts a tabbed screen: onCreate installs the toolbar as action bar with an up arrow and no
 * built-in title, fills the title text view, and binds a HomePagerAdapter to the ViewPager that
 * the TabLayout follows. As DeleteAlertDialog's listener, it shows that dialog for each incoming
 * notification, and onAlertDismissed opens ValueActivity for the alert id. The up arrow closes the
 * screen with a fade-in and slide-down transition. Callers build the launch Intent with the
 * companion's createIntent.
 */
package com.welrenia.android.paper.ui.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager
import com.google.android.material.tabs.TabLayout
import com.welrenia.android.R
import com.welrenia.android.app.core.BaseActivity
import com.welrenia.android.value_detail.valueAZ.ui.activity.ValueActivity
import ui.dialog.DeleteAlertDialog
import app.carousel.HomePagerAdapter

class PaperActivity : BaseActivity(), DeleteAlertDialog.AlertListener {

    override fun onNotificationReceived(idAlert: String, message: String) {
        val dialog =
            DeleteAlertDialog(idAlert, message, this)
        dialog.show(supportFragmentManager, "AlertLaunchedDialog")
    }

    override fun onAlertDismissed(idAlert: String) {
        // Only the alert id is passed on; the other two newIntent arguments are empty strings.
        startActivity(ValueActivity.newIntent(this, idAlert, "", ""))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_paper_home)


        val toolbar = findViewById<Toolbar>(R.id.toolbar)
        toolbar.setNavigationIcon(R.drawable.ic_arrow_back_black_24dp)
        setSupportActionBar(toolbar)
        // The `!!` holds because setSupportActionBar was just given a non-null toolbar.
        supportActionBar!!.setDisplayHomeAsUpEnabled(true)
        supportActionBar!!.setDisplayShowTitleEnabled(false)
        (findViewById<View>(R.id.title) as TextView).setText(R.string.selection)

        // Set up the ViewPager with the sections adapter.
        val mPagerAdapter: PagerAdapter =
            HomePagerAdapter(
                supportFragmentManager,
                this
            )
        val viewPager = findViewById<View>(R.id.container) as ViewPager
        viewPager.adapter = mPagerAdapter
        val tabs = findViewById<View>(R.id.tablayout_paper) as TabLayout
        // setupWithViewPager creates the tabs from the adapter's pages and keeps tab selection and
        // page position in step.
        tabs.setupWithViewPager(viewPager)

    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            finish()
            // Called right after finish() so these animations replace the default exit transition.
            overridePendingTransition(android.R.anim.fade_in, R.anim.slide_out_down)
            return true
        }
        // Any other menu item falls through to the base class.
        return super.onOptionsItemSelected(item)
    }

    companion object PaperActivityLauncher {

        /**
         * Builds an explicit Intent with no extras.
         */
        fun createIntent(context: Context?): Intent {
            return Intent(context, PaperActivity::class.java)
        }
    }
}
