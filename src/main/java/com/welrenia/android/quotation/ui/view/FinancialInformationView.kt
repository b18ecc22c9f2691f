/*
 * Fills eight text views of financial figures from three sources: an InformationState, a
 * QuoteEstimateItem, or a QuoteItem one field at a time. Each setter writes only the views it
 * names and leaves the rest alone, so calls can be combined. For example, setQuoteItem leaves
 * previousCloseText and marketCapText to setPreviousCloseText and setMarketCapText. Numbers are
 * formatted through string resources. The constructor inflates the layout before binding, so any
 * setter may run once the view exists.
 */
package com.welrenia.android.quotation.ui.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import com.welrenia.android.quotation.R
import quotation.InformationState
import quote.QuoteEstimateItem
import quote.QuoteItem

class FinancialInformationView @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = -1
) : FrameLayout(context, attrs, defStyleAttr) {

    lateinit var currentValueText: TextView
    lateinit var openValueText: TextView
    lateinit var previousCloseText: TextView
    lateinit var highValueText: TextView
    lateinit var lowValueText: TextView
    lateinit var volumeText: TextView
    lateinit var yieldText: TextView
    lateinit var marketCapText: TextView

    init {
        inflateLayout()
        bindViews()
    }

    fun bindViews() {
        currentValueText = findViewById(R.id.currentValueText)
        openValueText = findViewById(R.id.openValueText)
        previousCloseText = findViewById(R.id.previousCloseText)
        highValueText = findViewById(R.id.highValueText)
        lowValueText = findViewById(R.id.lowValueText)
        volumeText = findViewById(R.id.volumeText)
        yieldText = findViewById(R.id.yieldText)
        marketCapText = findViewById(R.id.marketCapText)
    }

    fun inflateLayout() {
        LayoutInflater.from(context).inflate(R.layout.view_financial_information, this, true)
        layoutParams = LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT)
    }

    /**
     * All eight views are filled here. Every figure except volume and yield gets the state's
     * currency as its second format argument. The two currency formats alternate from field to
     * field.
     */
    fun setViewModel(itemView: InformationState) {
        currentValueText.text = String.format(resources.getString(R.string.format_current_value_currency), itemView.currentValue, itemView.currency)

        openValueText.text = String.format(resources.getString(R.string.format_dividende_currency), itemView.openValue, itemView.currency)

        previousCloseText.text = String.format(resources.getString(R.string.format_current_value_currency), itemView.previousClose, itemView.currency)

        highValueText.text = String.format(resources.getString(R.string.format_dividende_currency), itemView.highValue, itemView.currency)

        lowValueText.text = String.format(resources.getString(R.string.format_current_value_currency), itemView.lowValue, itemView.currency)

        volumeText.text = String.format(resources.getString(R.string.format_volume), itemView.volume)

        yieldText.text = String.format(resources.getString(R.string.format_variation_percent), itemView.yield)

        marketCapText.text = String.format(resources.getString(R.string.format_dividende_currency), itemView.marketCap, itemView.currency)

        visibility = View.VISIBLE
    }

    /**
     * Six views are filled, each with a fixed € symbol instead of a currency from the item.
     * previousCloseText and marketCapText keep whatever text they had before.
     */
    fun setQuoteItem(quoteItem: QuoteEstimateItem) {
        currentValueText.text = String.format(resources.getString(R.string.format_current_value_currency), quoteItem.caAnneeCourante, "€")
        openValueText.text = String.format(resources.getString(R.string.format_dividende_currency), quoteItem.EPS_median_estimate_1, "€")
        highValueText.text = String.format(resources.getString(R.string.format_dividende_currency), quoteItem.divAnneePrecedente, "€")
        lowValueText.text = String.format(resources.getString(R.string.format_current_value_currency), quoteItem.resultEst, "€")
        // perAnneeEstimee is converted to Double before formatting and is shown in volumeText.
        volumeText.text = String.format(resources.getString(R.string.format_current_value_per), quoteItem.perAnneeEstimee.toDouble())
        yieldText.text = String.format(resources.getString(R.string.format_variation_percent), quoteItem.rdtNetAnneeCourante)
        visibility = View.VISIBLE
    }

    fun setPreviousCloseText(item: QuoteItem){
        // The exact comparison treats only a capital of 0.0 as missing and shows "-". Any other
        // value, however small, is formatted with the item's currencySymbol.
        if (item.capital == 0.0){
            previousCloseText.setText("-")
        } else {
            previousCloseText.setText(
                    String.format(resources.getString(R.string.format_current_value_currency), item.capital, item.currencySymbol)
            )
        }
    }

    fun setMarketCapText(item: QuoteItem){
        // A dividend of 0.0 shows "--", unlike the single dash above. Any other value is formatted
        // in € whatever the item's currencySymbol is.
        if (item.dividend == 0.0){
            marketCapText.setText("--")
        } else {
            marketCapText.setText(
                    String.format(resources.getString(R.string.format_dividende_currency), item.dividend, "€")
            )
        }
    }

}
