/*
 * Binds one I10 selection into three stacked text views. bindSelection fills the name, plus the
 * performance since creation with its colour. bindQuote then fills the index level line and
 * overwrites the performance text.
 */
package com.welrenia.android.investir10.ui.view

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import app.model3.LargeCap
import app.model3.MidCap
import app.model3.QuoteI10 as Quote
import app.model3.Segment
import app.model3.Yield
import com.welrenia.android.R

/**
 * One selection on the I10 overview: its name and performance since creation, then the live level
 * of its index and the change of that level from the creation price.
 */
class SelectionHomeView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    LinearLayout(context, attrs) {

    private val nameView = TextView(context)
    private val performanceView = TextView(context)
    private val levelView = TextView(context)

    init {
        orientation = VERTICAL
        addView(nameView)
        addView(performanceView)
        addView(levelView)
    }

    fun bindSelection(segment: Segment) {
        // The when has no else branch, so every Segment subtype needs its own branch here for this
        // to compile.
        val (indice, performances) = when (segment) {
            is LargeCap -> segment.indice to segment.performances
            is MidCap -> segment.indice to segment.performances
            is Yield -> segment.indice to segment.performances
        }
        nameView.text = indice.name
        // performances are fractions: 0.05 is shown as +5.00 %
        performanceView.text = context.getString(R.string.performance_indice_value, performances.creationToDate * 100)
        // Zero counts as a gain and shows in green; only a negative performance is red.
        performanceView.setTextColor(ContextCompat.getColor(context, if (performances.creationToDate >= 0) R.color.green else R.color.red))
    }

    /**
     * value is the index level at creation and percent the selection's performance since then.
     */
    fun bindQuote(quote: Quote, value: Double, percent: Double) {
        // A creation level of 100 and a last rate of 110 give a change of 10.0; a zero creation
        // level gives 0.0 instead of dividing by zero.
        val change = if (value == 0.0) 0.0 else (quote.lastRate - value) / value * 100
        // String.format here uses the default locale, so the decimal separator follows the device.
        levelView.text = String.format("%.2f (%s)", quote.lastRate, context.getString(R.string.performance_indice_value, change))
        // This replaces the text bindSelection set but keeps its colour, which still follows
        // creationToDate.
        performanceView.text = context.getString(R.string.performance_indice_value, percent * 100)
    }
}
