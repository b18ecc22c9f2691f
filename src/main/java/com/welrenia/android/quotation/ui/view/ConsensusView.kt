/*
 * Shows a quote's positive, neutral and negative opinion figures as three numbers and a donut
 * chart. The constructor inflates the layout, then bindViews finds the chart and sets it up once
 * as a ring with no touch, legend or description. setQuoteItem then supplies the data on each call
 * and relies on that setup having run. Entry order links each figure to its colour.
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
import quote.QuoteEstimateItem as GraphicState
import com.github.mikephil.charting.charts.PieChart
import com.github.mikephil.charting.data.PieData
import com.github.mikephil.charting.data.PieDataSet
import com.github.mikephil.charting.data.PieEntry
import quote.QuoteEstimateItem

class ConsensusView @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = -1
) : FrameLayout(context, attrs, defStyleAttr) {

    lateinit var chart: PieChart
    lateinit var topValueText: TextView
    lateinit var midValueText: TextView
    lateinit var bottomValueText: TextView

    init {
        inflateLayout()
        bindViews()
    }

    fun bindViews() {
        this.chart = findViewById(R.id.chart)
        // With touch off here and highlighting off in setQuoteItem, the chart only displays data.
        chart.setTouchEnabled(false)
        // Values are turned into shares of the sum, for example 6, 3 and 1 become 60, 30 and 10
        // percent. setDrawValues(false) later stops them being drawn.
        chart.setUsePercentValues(true)
        chart.description.isEnabled = false
        chart.legend.isEnabled = false
        chart.isDrawHoleEnabled = true
        // Colour int 0 is fully transparent, so whatever lies behind the hole shows through.
        chart.setHoleColor(0)
        // The hole radius is a percentage of the chart radius, so 80 leaves a thin outer ring.
        chart.holeRadius = 80f

        topValueText = findViewById(R.id.topValueText)
        midValueText = findViewById(R.id.midValueText)
        bottomValueText = findViewById(R.id.bottomValueText)
    }

    fun inflateLayout() {
        LayoutInflater.from(context).inflate(R.layout.view_quote_consensus, this, true)
        layoutParams = LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT)
    }

    fun setViewModel(viewModel: GraphicState) {
        throw NullPointerException()
    }

    fun setQuoteItem(quoteItem: QuoteEstimateItem) {
        // %.0f prints no decimals and rounds, for example 4.6 shows as 5. It uses the default
        // locale.
        topValueText.text = String.format("%.0f", quoteItem.opinionPositive)
        midValueText.text = String.format("%.0f", quoteItem.opinionNeutre)
        bottomValueText.text = String.format("%.0f", quoteItem.opinionNegative)

        val entries = mutableListOf<PieEntry>()
        // Entries are added in the order positive, neutral, negative. setColors below uses the
        // same order, so they come out green, orange and red.
        entries.add(PieEntry(quoteItem.opinionPositive.toFloat()))
        entries.add(PieEntry(quoteItem.opinionNeutre.toFloat()))
        entries.add(PieEntry(quoteItem.opinionNegative.toFloat()))
        // The label can be null because the legend is disabled.
        val dataSet = PieDataSet(entries, null)
        dataSet.setDrawValues(false)
        dataSet.setDrawIcons(false)
        dataSet.isHighlightEnabled = false

        dataSet.setColors(
                resources.getColor(R.color.investirGreen),
                resources.getColor(R.color.investirOrange),
                resources.getColor(R.color.investirRed)
        )

        val data = PieData(dataSet)
        chart.data = data
        // invalidate redraws the chart with the new data.
        chart.invalidate()
        visibility = View.VISIBLE
    }
}
