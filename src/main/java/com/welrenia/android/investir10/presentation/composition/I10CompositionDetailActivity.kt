/*
 * Shows the detail of one composition item passed in the launching intent, together with live
 * figures loaded through the view model. onCreate reads the item and the Priority selection from
 * the extras, then bindViews fills the fixed fields from the item. bindViews then starts two loads
 * whose LiveData observers fill the performance and estimated-range fields. Alert notifications
 * open a delete dialog, and dismissing it opens the value screen for that alert.
 */
package com.welrenia.android.investir10.presentation.composition

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import android.widget.TextView
import androidx.activity.viewModels
import com.welrenia.android.R
import com.welrenia.android.value_detail.valueAZ.ui.activity.ValueActivity
import app.composition.hilt.HiltCompositionDetailActivity
import app.composition.hilt.IndexListingViewModel
import app.model3.CompositionAdapterItem as Composition
import app.util.DateUtils2 as DateUtils
import java.util.Calendar
import androidx.core.content.ContextCompat as ColorCompat
import ui.dialog.DeleteAlertDialog
import priority.Priority

class I10CompositionDetailActivity : HiltCompositionDetailActivity(), DeleteAlertDialog.AlertListener {

    private lateinit var nameView: TextView
    private lateinit var firstYearView: TextView
    private lateinit var secondYearView: TextView
    private lateinit var isinView: TextView
    private lateinit var dateView: TextView
    private lateinit var priceView: TextView
    private lateinit var changeView: TextView
    private lateinit var dailyChangeView: TextView
    private lateinit var lastPriceView: TextView
    private lateinit var realtimeChangeView: TextView
    private lateinit var minValueView: TextView
    private lateinit var maxValueView: TextView
    private lateinit var extraView: TextView

    /**
     * The viewModels delegate keeps the same instance across configuration changes, so both
     * observers read from one view model.
     */
    val viewModel: IndexListingViewModel by viewModels()
    
    /**
     * Set in onCreate from the intent extra before bindViews runs. bindViews reads it with !!, so
     * the extra must hold an item.
     */
    private var composition: Composition? = null
    var selection: Priority? = null

    private fun bindViews() {
        firstYearView = findViewById(R.id.firstYear)
        secondYearView = findViewById(R.id.secondYear)
        isinView = findViewById(R.id.isin)
        dateView = findViewById(R.id.dateView)
        priceView = findViewById(R.id.priceView)
        changeView = findViewById(R.id.changeView)
        dailyChangeView = findViewById(R.id.dailyChangeView)
        lastPriceView = findViewById(R.id.lastPriceView)
        realtimeChangeView = findViewById(R.id.realtimePricePercentage)
        minValueView = findViewById(R.id.minValue)
        maxValueView = findViewById(R.id.maxValue)
        extraView = findViewById(R.id.showmore)
        nameView = findViewById(R.id.nom)
        nameView.text = composition?.name ?: ""

        val calendar = Calendar.getInstance()
        val currentYear = calendar.get(Calendar.YEAR)
        firstYearView.text = getString(R.string.label_estimated_value_first_year, currentYear.toString())
        secondYearView.text = getString(R.string.label_estimated_value_second_year, currentYear.toString())

        isinView.text = composition?.comment ?: ""
        dateView.text = DateUtils.formatDate(composition!!.date, "dd/MM/yy", null)
        priceView.text = String.format(resources.getString(R.string.price_with_currency), composition?.entry ?: 0.0)
        changeView.text = String.format(resources.getString(R.string.percentage), composition?.variation ?: 0.0)
        changeView.setTextColor(ColorCompat.getColor(this, composition!!.trendColor))
        lastPriceView.text = String.format(resources.getString(R.string.price_with_currency), composition?.lastValue ?: 0.0)

        // Maps the selection to a fixed listing key. HIGH and LOW share one key and MEDIUM has
        // another. Any other value, null included, gives an empty key.
        val isin: String
        when (selection) {
            Priority.HIGH, Priority.LOW -> isin = "998033-1594-814"
            Priority.MEDIUM -> isin = "2021100-1594-814"
            else -> isin = ""
        }
        viewModel.loadIndexInformation(listingKey = isin)
        // Fields change only for a state that has finished loading, has no error and carries a
        // quote. Loading or failed states leave the earlier text as it was.
        viewModel.listingStateLiveData.observe(this) { state ->
            val quote = state.quoteItem
            if (!state.isLoading && state.error.isEmpty() && quote != null) {
                // Gain since buying, in percent. With buyIndex 100 and lastValue 105 this is (5 /
                // 100) * 100 = 5.0, shown in flatTrendColor. With lastValue 95 it is -5.0, shown
                // in downTrendColor.
                val value = ((quote.lastValue - composition!!.buyIndex) / composition!!.buyIndex) * 100
                dailyChangeView.text = String.format(resources.getString(R.string.percentage), value)
                dailyChangeView.setTextColor(ColorCompat.getColor(this, if (value >= 0) R.color.flatTrendColor else R.color.downTrendColor))
                realtimeChangeView.text = String.format(resources.getString(R.string.percentage), quote.variation)
                realtimeChangeView.setTextColor(ColorCompat.getColor(this, quote.getVariationColor()))
            }
        }
        // The estimated range is loaded by the item's id and shown from its own LiveData, apart
        // from the listing observer.
        viewModel.loadEstimatedValues(composition!!.id)
        viewModel.contentStateLiveData.observe(this) { state ->
            val quote = state.quoteItem
            if (!state.isLoading && state.error.isEmpty() && quote != null) {
                minValueView.text = String.format(resources.getString(R.string.min_value_format), quote.minValue.toDouble())
                maxValueView.text = String.format(resources.getString(R.string.max_value_format), quote.maxValue)
            }
        }
    }

    /**
     * Passes this activity as the dialog's listener, so dismissal comes back through
     * onAlertDismissed.
     */
    override fun onNotificationReceived(idAlert: String, message: String) {
        val newFragment = DeleteAlertDialog(idAlert, message, this)
        newFragment.show(supportFragmentManager, "AlertLaunchedDialog")
    }

    /**
     * Opens the value screen for the dismissed alert's id, with the other two arguments left
     * empty.
     */
    override fun onAlertDismissed(idAlert: String) {
        startActivity(ValueActivity.createIntent(this, idAlert, "", ""))
    }

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.i10_activity_composition_detail)
        // These keys match the ones createIntent writes. The selection is read as a Serializable
        // and cast, so a missing extra gives null.
        composition = intent.getParcelableExtra("arg_composition")
        selection = intent.getSerializableExtra("arg_selection") as Priority?
        bindViews()
        setSupportActionBar(findViewById(R.id.toolbar))
        supportActionBar!!.setDisplayHomeAsUpEnabled(true)
        supportActionBar!!.setDisplayShowTitleEnabled(false)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            android.R.id.home -> {
                finish()
                // Replaces the default exit animation with a fade-in and the disappear animation.
                overridePendingTransition(android.R.anim.fade_in, R.anim.disappear)
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    companion object CompositionLauncher {

        /**
         * Builds the launch intent with the two extras that onCreate reads back under the same
         * keys.
         */
        fun createIntent(context: Context?, composition: Composition?, selection: Priority?): Intent {
            val intent = Intent(context, I10CompositionDetailActivity::class.java)
            intent.putExtra("arg_composition", composition)
            intent.putExtra("arg_selection", selection)
            return intent
        }
    }
}
