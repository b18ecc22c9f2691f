/*
 * Reads the stock from its launch intent into three properties and shows ValueMainFragment for it.
 * createIntent packs the listing key, label and market place into extras, and onCreate reads them
 * back, each falling back to an empty string. The same three values are exposed under several
 * accessor names. As a DeleteAlertDialog.AlertListener, it shows the dialog for a received alert
 * and opens another instance of this screen for the alert's id when onAlertDismissed is called.
 */
package com.welrenia.android.value_detail.valueAZ.ui.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import app.fragment.inject.ValueMainFragment
import com.welrenia.android.R
import com.welrenia.android.quotation.model.QuotationIdentifierEntity
import ui.dialog.DeleteAlertDialog

/**
 * Detail screen of a stock: ValueMainFragment with its quote, news, history and company tabs. The
 * stock comes from the extras, or from the last path segment of a deep link; the "tab" extra picks
 * the tab shown first.
 */
class ValueActivity : HiltValueActivity(), DeleteAlertDialog.AlertListener {

    /**
     * The tabs that can be asked for in the "tab" extra.
     */
    enum class AlertType(val tab: String) {
        ACTU_TAB("actu"),
        HISTORY_TAB("historique"),
        SOCIETY_TAB("societe")
    }

    companion object {
        /**
         * No "tab" extra is set here, so a screen opened this way gets an empty tab name.
         */
        fun createIntent(context: Context, listingKey: String, label: String, marketPlace: String): Intent {
            return Intent(context, ValueActivity::class.java).putExtra("listing_key", listingKey)
                .putExtra("label_key", label).putExtra("market_place_key", marketPlace)
        }

        fun createIntent(context: Context, quotationIdentifierEntity: QuotationIdentifierEntity): Intent {
            // Null identifier fields become empty strings, so a null label gives a label_key of ""
            // rather than no extra.
            return createIntent(context, quotationIdentifierEntity.code ?: "", quotationIdentifierEntity.label ?: "",
                quotationIdentifierEntity.marketPlace ?: "")
        }

        /**
         * Builds the same intent as createIntent with these arguments.
         */
        fun newIntent(context: Context, listingKey: String, label: String, marketPlace: String): Intent =
            createIntent(context, listingKey, label, marketPlace)
    }

    /** The listing key of the stock. */
    var symbol = ""
        private set

    /** Its name. */
    var marketCode = ""
        private set

    /** Its market place. */
    var quoteId = ""
        private set

    /**
     * listingId and getValueId return symbol; trackingId and getValueCode return the label held in
     * marketCode; subject and getValueSubtitle return the market place held in quoteId.
     */
    val listingId: String get() = symbol

    val trackingId: String get() = marketCode

    val subject: String get() = quoteId

    fun getValueId(): String = symbol

    fun getValueCode(): String = marketCode

    fun getValueSubtitle(): String = quoteId

    override fun hasExitAnimation(): Boolean = true

    override fun onNotificationReceived(idAlert: String, message: String) {
        DeleteAlertDialog(idAlert, message, this).show(supportFragmentManager, "AlertLaunchedDialog")
    }

    override fun onAlertDismissed(idAlert: String) {
        // The alert id becomes the listing key, and the label and market place are empty. Because
        // the listing_key extra is present, the deep-link fallback in onCreate is not used.
        startActivity(createIntent(this, idAlert, "", ""))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_value)
        // Precedence is the listing_key extra, then the last path segment of the intent's data
        // URI, then an empty string. With no extra and a data path ending in segment X, symbol is
        // X.
        symbol = intent.getStringExtra("listing_key") ?: intent.data?.lastPathSegment ?: ""
        marketCode = intent.getStringExtra("label_key") ?: ""
        quoteId = intent.getStringExtra("market_place_key") ?: ""
        // Runs only on first creation: after recreation the fragment manager has already restored
        // the fragment with its state, and replacing it would discard that state. A missing tab
        // extra is passed as an empty string.
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                .replace(R.id.content_container, ValueMainFragment.newInstance(intent.getStringExtra("tab") ?: "", symbol))
                .commit()
        }
    }
}
