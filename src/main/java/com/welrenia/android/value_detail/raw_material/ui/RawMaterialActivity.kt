/*
 * Shows one raw material listing by placing a RawMaterialFragment for a listing key in the
 * activity's container. The key comes from an intent extra or, failing that, from the last path
 * segment of a deep link. Alert notifications open a DeleteAlertDialog, and dismissing it starts
 * ValueActivity for the alert id. The toolbar home button closes the screen.
 */
package com.welrenia.android.value_detail.raw_material.ui

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.MenuItem

import ads.InterstitialAdManager
import com.welrenia.android.R
import com.welrenia.android.value_detail.valueAZ.ui.activity.ValueActivity
import ui.dialog.DeleteAlertDialog
import app.injection2.InjectableActivity
import app.log.Log2

class RawMaterialActivity : InjectableActivity(), DeleteAlertDialog.AlertListener {
    companion object {
        fun createIntent(context: Context, listingKey: String): Intent {
            val intent = Intent(context, RawMaterialActivity::class.java).putExtra("listing_key", listingKey)
            return intent
        }

        fun newIntent(context: Context, listingKey: String): Intent = createIntent(context, listingKey)
    }

    private var listingKey = ""

    override fun hasExitAnimation(): Boolean {
        return true
    }

    override fun onNotificationReceived(idAlert: String, message: String) {
        val alertLaunchedDialog = DeleteAlertDialog(idAlert, message, this)
        alertLaunchedDialog.show(supportFragmentManager, "AlertLaunchedDialog")
    }

    override fun onAlertDismissed(idAlert: String) {
        startActivity(ValueActivity.createIntent(this, idAlert, "", ""))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_raw_material)
      InterstitialAdManager.getInstance().displayAdIfNeeded(this);


        // The extra wins when present. Without it the intent must carry a URI, since data!! throws
        // otherwise, and a URI with no path segments gives the text "null".
        listingKey = if (intent.hasExtra("listing_key"))
            intent.getStringExtra("listing_key").toString()
        else {
            // Opened from a deep link: the listing is the last path segment.
            val data: Uri = intent.data!!
            data.lastPathSegment.toString()
        }
        Log2.debug("listing: $listingKey")

        // The tag lets the fragment be found later by RawMaterialFragment.TAG. This runs on every
        // onCreate, replacing any restored fragment.
        supportFragmentManager
            .beginTransaction()
            .replace(R.id.fragmentRawContainer, RawMaterialFragment.newInstance(listingKey),
                RawMaterialFragment.TAG
            )
            .commit()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Home finishes this activity; other items fall through to the default handling.
        if (item.itemId == android.R.id.home) {
            finish()
            return true
        }
        return super.onOptionsItemSelected(item)
    }

}
