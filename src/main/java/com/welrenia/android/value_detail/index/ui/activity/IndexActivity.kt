/*
 * Shows one index quotation by handing a listing code, label and marketplace to an
 * IndexMainFragment placed in the activity's container. These values come from intent extras, or
 * from a deep link's query parameters when the intent carries a URI. The companion builders write
 * the same three extras that onCreate reads back. onCreate must copy the extras into the fields
 * before calling handleIntent, because the fallback there builds the entity from those fields, and
 * the entity must exist before the fragment is created.
 */
package com.welrenia.android.value_detail.index.ui.activity

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle

import ads.InterstitialAdManager
import com.welrenia.android.R
import com.welrenia.android.quotation.model.QuotationIdentifierEntity
import com.welrenia.android.value_detail.valueAZ.ui.activity.ValueActivity
import ui.dialog.DeleteAlertDialog
import app.di.fragment.IndexMainFragment
import app.injection.IndexActivityBase

class IndexActivity : IndexActivityBase(), DeleteAlertDialog.AlertListener {
    companion object {
        /**
         * Copies code, label and marketPlace from the entity into the extras that onCreate reads
         * back.
         */
        fun createIntent(context: Context, quotationIdentifierEntity: QuotationIdentifierEntity): Intent {
            val intent = Intent(context, IndexActivity::class.java)
            intent.putExtra("listing_key", quotationIdentifierEntity.code)
            intent.putExtra("label_key", quotationIdentifierEntity.label)
            intent.putExtra("market_place_key", quotationIdentifierEntity.marketPlace)
            return intent
        }

        fun createIntent(context: Context, listingKey: String, label: String, marketPlace: String): Intent {
            val intent = Intent(context, IndexActivity::class.java).putExtra("listing_key", listingKey).putExtra("label_key", label)
                .putExtra("market_place_key", marketPlace)
            return intent
        }

        /**
         * Alias for the four-argument createIntent, so it gives the same three extras.
         */
        fun newIntent(context: Context, listingKey: String, label: String, marketPlace: String): Intent =
            createIntent(context, listingKey, label, marketPlace)
    }
    /**
     * Assigned only in handleIntent, so reading it before onCreate reaches that call throws.
     */
    lateinit var quotationIdentifierEntity: QuotationIdentifierEntity
    var listingKey = ""
        private set
    var labelKey = ""
        private set
    var marketPlaceKey = ""
        private set

    /**
     * getListingId and getIndexCode both return listingKey; getIndexSymbol returns labelKey and
     * getIndexLabel returns marketPlaceKey.
     */
    fun getListingId(): String = listingKey

    fun getIndexCode(): String = listingKey

    fun getIndexSymbol(): String = labelKey

    fun getIndexLabel(): String = marketPlaceKey

    override fun hasExitAnimation(): Boolean {
        return true
    }

    // A deep link carries the quotation in its query parameters; otherwise the extras are used.
    private fun handleIntent(intent: Intent) {
        val data: Uri? = intent.data
        data?.let {
            val code: String? = data?.getQueryParameter(getString(R.string.listing_key))
            val label: String? = data?.getQueryParameter(getString(R.string.label_key))
            val marketPlace: String? = data?.getQueryParameter(getString(R.string.market_place_key))
            quotationIdentifierEntity = QuotationIdentifierEntity(label ?: "", code, "", marketPlace)
            // Only the link's code replaces a field; labelKey and marketPlaceKey keep their extra
            // values, and a link without a code leaves listingKey as read from the extras.
            code?.let { listingKey = it }

        }?: kotlin.run {
            quotationIdentifierEntity = QuotationIdentifierEntity(labelKey, listingKey, "", marketPlaceKey)
        }

    }

    override fun onNotificationReceived(idAlert: String, message: String) {
        val alertLaunchedDialog = DeleteAlertDialog(idAlert, message, this)
        alertLaunchedDialog.show(supportFragmentManager, "AlertLaunchedDialog")
    }

    override fun onAlertDismissed(idAlert: String) {
        // The alert id is passed as the listing key, with an empty label and marketplace.
        startActivity(ValueActivity.createIntent(this, idAlert, "", ""))
    }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_index)
      InterstitialAdManager.getInstance().displayAdIfNeeded(this);

        // A missing extra yields null, which toString turns into the text "null" rather than an
        // empty string.
        listingKey = intent.getStringExtra("listing_key").toString()
        labelKey = intent.getStringExtra("label_key").toString()
        marketPlaceKey = intent.getStringExtra("market_place_key").toString()
        handleIntent(intent)
        // Runs on every onCreate, so after recreation a new fragment replaces the one the manager
        // restored.
        supportFragmentManager.beginTransaction()
            .replace(R.id.container, IndexMainFragment.newInstance(listingKey, quotationIdentifierEntity.label, quotationIdentifierEntity.marketPlace))
            .commit()
    }
}
