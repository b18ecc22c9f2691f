/*
 * Shows the alert tutorial layout and closes on its button, or on the action bar's up button when
 * opened with fromMenu true.
 */
package com.welrenia.android.tuto

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.Button
import androidx.appcompat.app.AppCompatActivity
import com.welrenia.android.R

/**
 * First-time tutorial of the price alerts, shown over the quote tab of a stock; the button closes it.
 * Opened from the menu, it also shows the up button.
 */
class TutoAlertActivity : AppCompatActivity() {

    companion object {
        fun createIntent(context: Context, fromMenu: Boolean): Intent =
            Intent(context, TutoAlertActivity::class.java).putExtra("from_menu", fromMenu)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_tuto_alert)
        // Without the extra, the flag defaults to false and no up button shows.
        supportActionBar?.setDisplayHomeAsUpEnabled(intent.getBooleanExtra("from_menu", false))
        findViewById<Button>(R.id.tutoAlertClose).setOnClickListener { finish() }
    }

    override fun onSupportNavigateUp(): Boolean {
        // Up only finishes, which returns to whatever screen started this one; returning true
        // marks the navigation as handled.
        finish()
        return true
    }
}
