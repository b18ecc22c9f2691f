/*
 * Shows six daily figures for a quote: four amounts, a traded quantity and a percentage. The
 * layout is inflated and its six text views are bound once, in the constructor. setQuoteItem fills
 * them from a quote item and setViewModel fills them from a view model, and each ends by making
 * the view visible.
 */
package com.welrenia.android.quotation.ui.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import app.graphic.ValueInfoViewModel
import com.welrenia.android.R
import quote.QuoteItem
import java.text.NumberFormat

class ValueInformationView @JvmOverloads constructor(context: Context, attributeSet: AttributeSet? = null, defStyleAttr: Int = -1) : FrameLayout(context, attributeSet, defStyleAttr) {
    var firstValueView: TextView? = null
    var fourthValueView: TextView? = null
    var percentView: TextView? = null
    var quantityView: TextView? = null
    var secondValueView: TextView? = null
    var thirdValueView: TextView? = null
    init {
        inflateLayout()
        bindViews()
    }

    fun bindViews() {
        firstValueView = findViewById(R.id.quote_view_first)
        secondValueView = findViewById(R.id.quote_view_second)
        thirdValueView = findViewById(R.id.quote_view_third)
        fourthValueView = findViewById(R.id.quote_view_quarter)
        quantityView = findViewById(R.id.quote_view_quantite)
        percentView = findViewById(R.id.quote_view_percent)
    }

    fun inflateLayout() {
        LayoutInflater.from(context).inflate(R.layout.synthesis_values_view_item, this, true)

        // Full width and content height apply when the view is added in code without explicit
        // parameters; a parent given its own parameters overrides them.
        layoutParams = LinearLayout.LayoutParams(android.widget.LinearLayout.LayoutParams.MATCH_PARENT,
                android.widget.LinearLayout.LayoutParams.WRAP_CONTENT)
    }
    fun setQuoteItem(quoteItem: QuoteItem) {
        // The four amounts map in order to open, previous close, day low and day high. All use the
        // same money template, which String.format fills using the device's default locale.
        firstValueView!!.text = String.format(resources.getString(R.string.finance_value_template), quoteItem.openPrice)
        secondValueView!!.text = String.format(resources.getString(R.string.finance_value_template), quoteItem.lastClosePrice)
        thirdValueView!!.text = String.format(resources.getString(R.string.finance_value_template), quoteItem.lowestDay)
        fourthValueView!!.text = String.format(resources.getString(R.string.finance_value_template), quoteItem.highestDay)
        // NumberFormat.getInstance uses the default locale, so a volume of 1234567 shows as
        // 1,234,567 in an English locale and with other separators elsewhere.
        quantityView!!.text = NumberFormat.getInstance().format(quoteItem.volume)
        percentView!!.text = String.format(resources.getString(R.string.synthesis_percent_template), quoteItem.rotationCapital)
        visibility = View.VISIBLE
    }
    fun setViewModel(viewModel: ValueInfoViewModel) {
        firstValueView!!.text = String.format(resources.getString(R.string.finance_value_template), viewModel.firstValue)
        secondValueView!!.text = String.format(resources.getString(R.string.finance_value_template), viewModel.secondValue)
        thirdValueView!!.text = String.format(resources.getString(R.string.finance_value_template), viewModel.thirdValue)
        fourthValueView!!.text = String.format(resources.getString(R.string.finance_value_template), viewModel.fourthValue)
        // quantityDay is converted to a Double before formatting, and the default number format
        // keeps at most three fraction digits.
        quantityView!!.text = NumberFormat.getInstance().format(viewModel.quantityDay.toDouble())
        percentView!!.text = String.format(resources.getString(R.string.synthesis_percent_template), viewModel.percent)
        visibility = View.VISIBLE
    }
}
