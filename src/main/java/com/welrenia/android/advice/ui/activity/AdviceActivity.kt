/*
 * Shows the advice list screen: an app bar with a back arrow and a fixed title above a
 * StreamListFragment2 placed in the container. It also listens to DeleteAlertDialog. An incoming
 * notification shows that dialog for the alert. Dismissing the alert opens ValueActivity for the
 * same id, with two empty strings. The back arrow closes the screen with a fade-in and
 * slide-out-left animation.
 */
package com.welrenia.android.advice.ui.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import android.widget.TextView
import com.welrenia.android.R
import com.welrenia.android.value_detail.valueAZ.ui.activity.ValueActivity
import app.ui.binding.AppBarBinding
import ui.dialog.DeleteAlertDialog
import feed.ui.StreamListFragment2
import advice.inject.InjectableActivity

/** Hosts the list of investment advice. */
class AdviceActivity : InjectableActivity(), DeleteAlertDialog.AlertListener {

    /**
     * The first read, in setContentView in onCreate, inflates the layout.
     * LazyThreadSafetyMode.NONE does no locking, so binding must not be first read from several
     * threads at once.
     */
    val binding by lazy(LazyThreadSafetyMode.NONE) { AppBarBinding.inflate(layoutInflater) }

    /** Shows the dialog for the given alert. */
    override fun onNotificationReceived(idAlert: String, message: String) {
        DeleteAlertDialog(idAlert, message, this).show(supportFragmentManager,"AlertLaunchedDialog")
    }

    /** Opens the value screen for the given alert id. */
    override fun onAlertDismissed(idAlert: String) {
        startActivity(ValueActivity.createIntent(this, idAlert, "", ""))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)

        binding.toolbar.setNavigationIcon(R.drawable.ic_arrow_back)
        setSupportActionBar(binding.toolbar)
        // setSupportActionBar must run before this block, or supportActionBar is null and the !!
        // throws.
        with(supportActionBar!!) {
            setDisplayHomeAsUpEnabled(true)
            setDisplayShowTitleEnabled(false)
        }

        findViewById<TextView>(R.id.toolbarTitle).apply { setText(R.string.screenTitle_advice) }

        // replace drops any fragment already in the container, including one restored after the
        // activity is recreated, so only one list is shown.
        supportFragmentManager.beginTransaction()
                .replace(R.id.container, StreamListFragment2.newInstance())
                .commit()
    }

    /**
     * Only the home (up) item is handled here and reported as consumed; every other item goes to
     * the superclass.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when {
            item.itemId == android.R.id.home -> {
                finish()
                overridePendingTransition(android.R.anim.fade_in, R.anim.slide_out_left)
            }

            else -> return super.onOptionsItemSelected(item)
        }
        return true
    }

    companion object {

        /** Creates a new intent for this activity. */
        fun createIntent(context: Context): Intent = Intent(context, AdviceActivity::class.java)
    }
}
