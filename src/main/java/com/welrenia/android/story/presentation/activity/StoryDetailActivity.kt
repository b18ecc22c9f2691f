/*
 * Full-screen host that shows a StoryDetailFragment for one story id. The id comes either from the
 * long extra set by start() or from the last path segment of a link intent. A flag records the
 * link case, so that back and the toolbar close button return to MainActivity instead of the
 * previous screen. The activity also acts as the alert listener: a notification shows a dialog,
 * and dismissing it opens ValueActivity for that code. An optional ViewTracker follows the
 * lifecycle: it pauses on pause, flushes on resume and closes on destroy.
 */
package com.welrenia.android.story.presentation.activity

import ui.dialog.DeleteAlertDialog as AlertLaunchedDialog
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import androidx.appcompat.widget.Toolbar
import base.BaseActivity2
import com.welrenia.android.R
import com.welrenia.android.app.ui.activity.MainActivity
import com.welrenia.android.value_detail.valueAZ.ui.activity.ValueActivity
import feed.ui.StoryDetailFragment
import app.view.tracking.ViewTracker

class StoryDetailActivity : BaseActivity2(), AlertLaunchedDialog.AlertListener {


    /**
     * Stays 0 when the intent has neither the extra nor data.
     */
    private var storyId = 0L


    /**
     * Every call on it is null-safe, so the lifecycle hooks do nothing while it is unset.
     */
    internal var presenter: ViewTracker? = null
    /**
     * Set only when the id came from intent data, which changes what back does.
     */
    private var openedFromLink: Boolean = false


    /**
     * Required method to user Action Dialog
     */
    override fun isAlertCancelable(): Boolean {
        return true
    }

    /**
     * Required method to user Action Dialog
     */
    override fun onNotificationReceived(code: String, title: String) {
        // This activity is passed as the listener, so dismissing the dialog comes back to
        // onAlertDismissed with the same code.
        AlertLaunchedDialog(code, title, this).show(supportFragmentManager, "AlertLaunchedDialog")

    }

    /**
     * Required method to user Action Dialog
     */
    override fun onAlertDismissed(code: String) {
        startActivity(ValueActivity.newIntent(this, code, "", ""))
    }

    override fun onBackPressed() {
        // Finishing here and starting MainActivity keeps a link-opened story from closing the app,
        // since it has no screen beneath it.
        if (openedFromLink) {
            val intent = MainActivity.createIntent(applicationContext)
            startActivity(intent)
            finish()
        } else {
            super.onBackPressed()
        }
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_story_detail)

        // Action bar
        val toolbar = findViewById<View>(R.id.toolbar) as Toolbar?
        setSupportActionBar(toolbar)
        val actionBar = supportActionBar
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true)
            // The home button is shown as a close icon, and onOptionsItemSelected sends it through
            // onBackPressed.
            actionBar.setHomeAsUpIndicator(R.drawable.close_button)
        }


        if (intent != null) {
            // The extra takes precedence, so an intent carrying both an extra and data is not
            // treated as a link.
            if (intent.hasExtra(EXTRA_STORY_ID)) {
                storyId = intent.getLongExtra(EXTRA_STORY_ID, 0)
            } else if (intent.data != null) {
                openedFromLink = true
                // A missing or non-numeric last path segment gives 0.
                storyId = intent.data!!.lastPathSegment?.toLongOrNull() ?: 0
            }
        }

        // The fragment gets the resolved id, which is 0 when none could be read.
        supportFragmentManager.beginTransaction()
                .replace(R.id.fragment_container, StoryDetailFragment.newInstance(storyId))
                .commit()
    }

    override fun onPause() {
        super.onPause()
        presenter?.pause()

    }

    override fun onResume() {
        super.onResume()
        presenter?.flush()

    }

    override fun onDestroy() {
        super.onDestroy()
        presenter?.close()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            // Going through onBackPressed applies the same link-aware behaviour to the close
            // button.
            onBackPressed()
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    companion object {
        private const val EXTRA_STORY_ID = "EXTRA_STORY_ID"

        /**
         * The normal in-app entry point; openedFromLink stays false here.
         */
        fun start(context: Context, storyId: Long) {
            val starter = Intent(context, StoryDetailActivity::class.java)
                    .putExtra(EXTRA_STORY_ID, storyId)
            context.startActivity(starter)
        }
    }

}
