/*
 * Shows the legal notice as one styled text. A string resource is wrapped in a SpannableString,
 * one range is made clickable to open a URL in a Custom Tab, and a series of ranges is set in
 * bold. LinkMovementMethod on the TextView is what lets the clickable range receive taps. The
 * toolbar acts as the action bar with an up button that finishes the screen with a fade-in
 * transition. Alert notifications go through DeleteAlertDialog to ValueActivity.
 */
package com.welrenia.android.settings.ui.activity

import android.content.Context
import android.content.Intent
import android.graphics.Typeface
import android.net.Uri
import android.os.Bundle
import android.text.SpannableString
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.StyleSpan
import android.view.MenuItem
import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import com.welrenia.android.R
import com.welrenia.android.app.core.BaseActivity
import ui.dialog.DeleteAlertDialog
import com.welrenia.android.value_detail.valueAZ.ui.activity.ValueActivity
import androidx.core.content.ContextCompat
import androidx.browser.customtabs.CustomTabsIntent

class MentionLegalActivity : BaseActivity(), DeleteAlertDialog.AlertListener {

    override fun onNotificationReceived(idAlert: String, message: String) {
        DeleteAlertDialog(idAlert, message, this).show(supportFragmentManager, "AlertLaunchedDialog")
    }

    override fun onAlertDismissed(idAlert: String) {
        startActivity(ValueActivity.createIntent(this, idAlert, "", ""))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(2131492907)

        val toolbar = findViewById<Toolbar>(R.id.toolbar_include)

        setSupportActionBar(toolbar)
        supportActionBar?.title = getString(2131886942)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setHomeAsUpIndicator(2131231056)

        // Every span offset below is a character index into this string, so the ranges match only
        // while the resource text keeps its current wording and length. An end past the text
        // length makes setSpan throw.
        val text = SpannableString(getString(2131886943))

        // The clickable range starts at index 28 and ends before 48, which covers 20 characters.
        text.setSpan(object : ClickableSpan() {
            override fun onClick(view: View) {
                try {
                    // The toolbar colour and the URL both come from resources, and the context is
                    // taken from the tapped view.
                    CustomTabsIntent.Builder()
                        .setToolbarColor(ContextCompat.getColor(view.context, 2131099747))
                        .build().launchUrl(view.context, Uri.parse(getString(2131887010)))
                } catch (e: Exception) {
                }
            }
        }, 28, 48, 33);

        // Each bold range also includes its start and excludes its end; for example, 49 to 75
        // bolds 26 characters. A new StyleSpan is built each time, because attaching the same span
        // object again would only move it.
        text.setSpan(StyleSpan(Typeface.BOLD), 49, 75, 18);
        text.setSpan(StyleSpan(Typeface.BOLD), 136, 152, 18);
        text.setSpan(StyleSpan(Typeface.BOLD), 212, 224, 18);
        text.setSpan(StyleSpan(Typeface.BOLD), 259, 267, 18);
        text.setSpan(StyleSpan(Typeface.BOLD), 237, 242, 18);
        text.setSpan(StyleSpan(Typeface.BOLD), 261, 304, 18);
        text.setSpan(StyleSpan(Typeface.BOLD), 323, 352, 18);
        text.setSpan(StyleSpan(Typeface.BOLD), 370, 397, 18);
        text.setSpan(StyleSpan(Typeface.BOLD), 418, 429, 18);
        text.setSpan(StyleSpan(Typeface.BOLD), 497, 504, 18);
        text.setSpan(StyleSpan(Typeface.BOLD), 519, 541, 18);
        text.setSpan(StyleSpan(Typeface.BOLD), 562, 579, 18);
        text.setSpan(StyleSpan(Typeface.BOLD), 596, 610, 18);

        val contentMentionTv = findViewById<TextView>(R.id.content_mention_tv)
        contentMentionTv.text = text
        // Without LinkMovementMethod the ClickableSpan is drawn, but taps never reach onClick.
        contentMentionTv.movementMethod = LinkMovementMethod.getInstance()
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

        fun createIntent(context: Context): Intent {
            return Intent(context, MentionLegalActivity::class.java)
        }
    }
}
