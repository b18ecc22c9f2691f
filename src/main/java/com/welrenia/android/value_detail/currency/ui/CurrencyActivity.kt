/*
 * Shows the currency detail screen for a single listing. The screen's content is one
 * CurrencyDetailFragment keyed by a listing key. An interstitial ad may show at creation. Alert
 * notifications open a dialog, and dismissing that dialog moves on to ValueActivity.
 */
package com.welrenia.android.value_detail.currency.ui

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import android.view.MenuItem

import ads.InterstitialAdManager
import app.currency.inject.HiltCurrencyActivity
import com.welrenia.android.R
import com.welrenia.android.quotation.model.QuotationIdentifierEntity
import com.welrenia.android.value_detail.valueAZ.ui.activity.ValueActivity
import ui.dialog.DeleteAlertDialog

class CurrencyActivity : HiltCurrencyActivity(), DeleteAlertDialog.AlertListener {

    companion object {
        @JvmStatic
        fun newIntent(context: Context?, quotationIdentifierEntity: QuotationIdentifierEntity?): Intent {
            return Intent(context, CurrencyActivity::class.java).apply {
                // The cast picks the Parcelable overload of putExtra, so a null entity is stored
                // as a null extra.
                putExtra("quotation_identifier", quotationIdentifierEntity as Parcelable?)
            }
        }

        fun newIntentForListing(context: Context, listingKey: String): Intent {
            return Intent(context, CurrencyActivity::class.java)
                    .putExtra("listing_key", listingKey)
        }
    }

    override fun hasExitAnimation(): Boolean = true

    private var listingKey: String = ""

    override fun onNotificationReceived(idAlert: String, message: String) {
        // This activity is the dialog's listener, so dismissing the dialog calls back into
        // onAlertDismissed.
        val dialog = DeleteAlertDialog(idAlert, message, this)
        dialog.show(supportFragmentManager, "AlertLaunchedDialog")
    }

    override fun onAlertDismissed(idAlert: String) {
        // Opens the value screen for the alert's id and passes empty strings for the other two
        // arguments.
        val intent = ValueActivity.newIntent(this, idAlert, "", "")
        startActivity(intent)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_discount_certificate)
        val interstitialAdManager = InterstitialAdManager.getInstance()
        interstitialAdManager.displayAdIfNeeded(this)
        // An explicit extra wins over the intent's data URI. For a URI ending in "/abc", the key
        // is "abc", and with no data it is "".
        listingKey = if (intent.hasExtra("listing_key")) {
            intent.getStringExtra("listing_key").toString()
        } else {
            val data = intent.data
            data?.lastPathSegment.orEmpty()
        }
        // Using replace rather than add means the container ends up holding just this fragment,
        // under its TAG, each time onCreate runs.
        supportFragmentManager.beginTransaction().replace(
                R.id.container,
                CurrencyDetailFragment.newInstance(listingKey),
                CurrencyDetailFragment.TAG)
                .commit()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            // The toolbar home button closes this screen instead of going to a parent activity.
            android.R.id.home -> {
                finish()
                return true
            }
        }
        return super.onOptionsItemSelected(item)
    }
}
