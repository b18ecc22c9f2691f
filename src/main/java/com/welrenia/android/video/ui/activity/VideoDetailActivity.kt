/*
 * Opens a video's detail screen by finding the video id and placing a VideoDetailFragment for it
 * into the container. It also handles alert notifications: it shows a DeleteAlertDialog, and when
 * the alert is dismissed it opens ValueActivity with that alert's id.
 */
package com.welrenia.android.video.ui.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import androidx.appcompat.widget.Toolbar
import app.ui.refresh.VideoDetailFragment
import com.welrenia.android.R
import com.welrenia.android.app.core.BaseActivity
import com.welrenia.android.value_detail.valueAZ.ui.activity.ValueActivity
import ui.dialog.DeleteAlertDialog

class VideoDetailActivity : BaseActivity(), DeleteAlertDialog.AlertListener {

    /**
     * Stays null when neither the extras nor the intent URI supply an id, and in that case null is
     * passed to the fragment.
     */
    var videoId: String? = null

    override fun hasExitAnimation(): Boolean {
        return true
    }

    override fun onNotificationReceived(idAlert: String, message: String) {
        val dialog = DeleteAlertDialog(idAlert, message, this)
        dialog.show(supportFragmentManager, "AlertLaunchedDialog")
    }

    override fun onAlertDismissed(idAlert: String) {
        // Only the alert id is passed; the other two arguments are empty strings.
        startActivity(ValueActivity.createIntent(this, idAlert, "", ""))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.video_detail_activity)

        val toolbar = findViewById<Toolbar>(R.id.toolbar)
        setSupportActionBar(toolbar)
        supportActionBar?.apply {
            setDisplayHomeAsUpEnabled(true)
            setTitle("")
            setHomeAsUpIndicator(R.drawable.ic_back)
        }

        //get the result of the Bundle
        val b = intent.extras
        // Extras take precedence: the URI is read only when the extras do not provide
        // EXTRA_VIDEO_ID.
        if (b!=null) {
            videoId = b.getString(EXTRA_VIDEO_ID)
        }
        // For example, a URI ending in "/videos/123" gives "123". This only happens when the
        // extras did not already set an id.
        if (intent.data != null && videoId == null) {
            val uri = intent.data
            videoId = uri?.lastPathSegment
        }

        // The fragment is replaced on every onCreate, including after recreation, so a freshly
        // built fragment takes the place of any restored one.
        supportFragmentManager.beginTransaction()
                .replace(R.id.container, VideoDetailFragment.newInstance(videoId)).commit()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        val id = item.itemId
        // The toolbar's up arrow closes this screen instead of navigating to a parent activity.
        if (id == android.R.id.home) {
            finish()
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    companion object {
        private const val EXTRA_VIDEO_ID: String = "video_id"

        /**
         * The id is stored under EXTRA_VIDEO_ID, which onCreate reads before it falls back to the
         * URI.
         */
        fun createIntent(context: Context?, videoId: String): Intent {
            val intent = Intent(context, VideoDetailActivity::class.java)
            intent.putExtra(EXTRA_VIDEO_ID, videoId)
            return intent
        }
    }
}
