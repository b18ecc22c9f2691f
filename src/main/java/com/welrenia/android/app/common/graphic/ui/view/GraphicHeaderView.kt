package com.welrenia.android.app.common.graphic.ui.view

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.widget.FrameLayout
import android.widget.ProgressBar
import android.widget.TextView
import app.chart.ChartView
import app.chart.GraphicView
import app.graphic.GraphicItemView
import app.graphic.GraphicRange
import app.graphic.GraphicRange10
import chart.ModeAxisFormatter
import chart.TimeRangeAxisFormatter
import com.github.mikephil.charting.charts.LineChart
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.data.LineData
import com.github.mikephil.charting.data.LineDataSet
import com.github.mikephil.charting.formatter.ValueFormatter

/**
 * The price line of a chart header, with a loading indicator and a text shown when the range has
 * no price. The x axis is labelled for the selected range.
 */
class GraphicHeaderView @JvmOverloads constructor(context: Context, attributeSet: AttributeSet? = null) :
    FrameLayout(context, attributeSet), GraphicView, ChartView {

    private val chart = LineChart(context)
    private val progressBar = ProgressBar(context)
    private val messageText = TextView(context)
    private val timeRangeFormatter = TimeRangeAxisFormatter()
    private val modeFormatter = ModeAxisFormatter()
    private var animationEnabled = false
    // The whole series of the last view model. An entry's x is its time in ms after origin, the
    // first point's time: a Float holds epoch ms only to about two minutes.
    private var points: List<Entry> = emptyList()
    private var origin = 0L

    override var isLoading: Boolean = false
        set(value) {
            field = value
            progressBar.visibility = if (value) VISIBLE else GONE
        }

    override var noDataMessage: String? = null
        set(value) {
            field = value
            messageText.text = value
        }

    init {
        val height = (200 * resources.displayMetrics.density).toInt()
        addView(chart, LayoutParams(LayoutParams.MATCH_PARENT, height))
        addView(progressBar, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER))
        addView(messageText, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER))
        chart.xAxis.valueFormatter = shifted(timeRangeFormatter)
        progressBar.visibility = GONE
        messageText.visibility = GONE
    }

    override fun reset() {
        chart.data = null
        chart.invalidate()
        messageText.visibility = GONE
    }

    override fun setRange(range: GraphicRange) {
        timeRangeFormatter.setTimeRange(range)
        chart.xAxis.valueFormatter = shifted(timeRangeFormatter)
    }

    override fun setRange(range: GraphicRange10) {
        modeFormatter.setMode(range)
        chart.xAxis.valueFormatter = shifted(modeFormatter)
    }

    /** Labels the axis with the formatter at the points' times, not at their offsets from origin. */
    private fun shifted(formatter: ValueFormatter) = object : ValueFormatter() {
        override fun getFormattedValue(value: Float) = formatter.getFormattedValue((origin + value.toDouble()).toFloat())
    }

    /**
     * Shows the points of the whole series between the two timestamps only.
     */
    override fun setViewport(startTimestamp: Double, endTimestamp: Double) {
        val dataSet = chart.data?.dataSets?.firstOrNull() ?: return
        val visible = points.filter { origin + it.x.toDouble() >= startTimestamp && origin + it.x.toDouble() <= endTimestamp }
        chart.data = LineData(LineDataSet(visible, dataSet.label))
        chart.invalidate()
    }

    override fun setAnimationEnabled(isEnabled: Boolean) {
        animationEnabled = isEnabled
    }

    /**
     * A range without any price shows the no-data text instead of a line.
     */
    override fun setViewModel(viewModel: GraphicItemView) {
        isLoading = false
        origin = viewModel.graphicPointList.firstOrNull()?.parseDate() ?: 0L
        val entries = viewModel.graphicPointList.map { Entry((it.parseDate() - origin).toFloat(), it.value.toFloat()) }
        points = entries
        messageText.visibility = if (entries.isEmpty()) VISIBLE else GONE
        chart.data = if (entries.isEmpty()) null else LineData(LineDataSet(entries, null))
        if (animationEnabled) {
            chart.alpha = 0f
            chart.animate().alpha(1f)
        }
        chart.invalidate()
    }
}
