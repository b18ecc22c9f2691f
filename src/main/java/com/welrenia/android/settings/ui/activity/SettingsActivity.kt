/*
 * Opens the about screen in a settings container and passes an optional deep-link host, taken from
 * the launching intent's data URI, into AboutFragment.newInstance. The toolbar becomes the action
 * bar, with an up button and no title. Up finishes the screen with a fade-in transition.
 */
package com.welrenia.android.settings.ui.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import androidx.appcompat.widget.Toolbar
import com.welrenia.android.R
import app.about.AboutFragment
import app.settings.base.InjectableBaseActivity

class SettingsActivity : InjectableBaseActivity() {

    /**
     * Stays null when the intent carries no data URI, and also when the URI has no host.
     */
    private var host: String? = null

    private fun readDeepLinkHost(intent: Intent) {
        val data = intent.data
        if (data != null) {
            host = data.host
        }
    }

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(2131492897)
        val toolbar = findViewById<View>(R.id.toolbar_include) as Toolbar
        toolbar.setNavigationIcon(2131231039)
        setSupportActionBar(toolbar)
        // The !! holds because setSupportActionBar ran just above.
        supportActionBar!!.setDisplayHomeAsUpEnabled(true)
        supportActionBar!!.setDisplayShowTitleEnabled(false)
        readDeepLinkHost(intent)
        // With replace, after recreation the restored fragment is swapped for a fresh one built
        // from the current intent's host.
        supportFragmentManager.beginTransaction()
            .replace(R.id.container, AboutFragment.newInstance(host), AboutFragment.getTag())
            .commit()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            android.R.id.home -> {
                finish()
                overridePendingTransition(android.R.anim.fade_in, 2130772034)
                return true
            }
        }
        return super.onOptionsItemSelected(item)
    }

    companion object {
        fun createIntent(context: Context?): Intent {
            return Intent(context, SettingsActivity::class.java)
        }
    }
}
