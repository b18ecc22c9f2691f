/*
 * Hosts the add-value screen: it reads the launch extras into read-only properties, makes the
 * toolbar the action bar and places AddValueFragment in the container. Callers build the launch
 * intent with one of the two companion factories, whose extra keys match the ones onCreate reads.
 * The activity is also the DeleteAlertDialog listener: an incoming notification shows the dialog,
 * and dismissing it opens ValueActivity for that alert id.
 */
package com.welrenia.android.add_value.presentation

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import android.view.MenuItem
import androidx.appcompat.widget.Toolbar
import app.addvalue.di.AddValueInjectActivity
import com.welrenia.android.R
import com.welrenia.android.quotation.model.AddingMode
import com.welrenia.android.quotation.model.QuotationIdentifierEntity
import com.welrenia.android.value_detail.valueAZ.ui.activity.ValueActivity
import com.welrenia.android.wallet.ui.ptf.PortfolioFragment
import androidx.core.content.ContextCompat as ColorCompat
import ui.dialog.DeleteAlertDialog

class AddValueActivity : AddValueInjectActivity(), DeleteAlertDialog.AlertListener {

    /**
     * Filled once in onCreate from the launch intent, and the private setters keep other classes
     * from changing them. listingKey and name stay null when the activity was started through
     * createIntent, which puts neither extra.
     */
    var mode: AddingMode? = null
        private set
    var listingKey: String? = null
        private set
    var name: String? = null
        private set

    override fun onNotificationReceived(idAlert: String, message: String) {
        val f = DeleteAlertDialog(idAlert, message, this)
        f.show(supportFragmentManager, "AlertLaunchedDialog")
    }

    override fun onAlertDismissed(idAlert: String) {
        startActivity(ValueActivity.createIntent(this, idAlert, "", ""))
    }

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_add_value)
        // The cast is nullable, so a missing mode extra leaves mode null instead of throwing.
        mode = intent.getSerializableExtra("mode") as AddingMode?
        listingKey = intent.getStringExtra("listing_key")
        name = intent.getStringExtra("name")

        findViewById<Toolbar>(R.id.toolbar).apply {
            setNavigationIcon(R.drawable.back_arrow)
            setTitleTextColor(ColorCompat.getColor(this@AddValueActivity, R.color.hintTextColor))
            // Once the toolbar is the support action bar, a tap on its navigation arrow reaches
            // onOptionsItemSelected as android.R.id.home.
            setSupportActionBar(this)
        }

        supportFragmentManager.beginTransaction()
            .replace(
                R.id.container,
                AddValueFragment.create(),
                PortfolioFragment.getLogTag()
            )
            .commit()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            // The back arrow closes this screen, and every other item falls through to the default
            // handling.
            android.R.id.home -> {
                finish()
                return true
            }
        }
        return super.onOptionsItemSelected(item)
    }

    companion object {
        fun createIntent(context: Context?, mode: AddingMode?, entity: QuotationIdentifierEntity?): Intent {
            return Intent(context, AddValueActivity::class.java).apply {
                putExtra("mode", mode)
                putExtra("quotation_identifier", entity as Parcelable?)
            }
        }

        fun createIntentWithListing(context: Context?, mode: AddingMode?, listingKey: String, name: String): Intent {
            return Intent(context, AddValueActivity::class.java).apply {
                putExtra("mode", mode)
                putExtra("listing_key", listingKey)
                putExtra("name", name)
            }
        }
    }
}
