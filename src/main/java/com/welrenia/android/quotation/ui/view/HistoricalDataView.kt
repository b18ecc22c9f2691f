/*
 * Draws six percentage changes of a quote (week, month, this year, one year, three years, five
 * years) as bars of a single dataset in a static bar chart. init inflates the layout and
 * configures the chart once. After that, either setter builds new entries, colours and BarData,
 * replaces the chart data and redraws. setQuoteItem picks each bar's colour from the sign of its
 * value through getChangeColor, while setViewModel takes colour resource ids ready-made from the
 * view model. Both setters end by making the view visible.
 */
package com.welrenia.android.quotation.ui.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import androidx.core.content.ContextCompat
import app.graphic.HistoryItemViewModel
import com.github.mikephil.charting.charts.BarChart
import com.github.mikephil.charting.data.BarData
import com.github.mikephil.charting.data.BarDataSet
import com.github.mikephil.charting.data.BarEntry
import com.github.mikephil.charting.formatter.ValueFormatter
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet
import quote.QuoteHistoryItem
import com.welrenia.android.R

/**
 * Bar chart of a quote's change over six periods, coloured by gain or loss.
 */
class HistoricalDataView @JvmOverloads constructor(
        context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = -1
) : FrameLayout(context, attrs, defStyleAttr) {

  /**
   * Assigned in setupChart, which must run after inflateLayout because findViewById only searches
   * children that are already inflated.
   */
  private lateinit var barChart: BarChart

  init {
    // The order matters: setupChart looks the chart up among the views that this inflation adds.
    inflateLayout()
    setupChart()
  }

  private fun setupChart() {
    barChart = findViewById(R.id.barChart)
    // Touch, scaling and pinch zoom are off, so the chart cannot be panned or zoomed. Description,
    // legend, right axis and x axis are hidden, and the left axis has no grid or labels, so only
    // the bars are drawn.
    barChart.run {
      isHighlightFullBarEnabled = false
      setTouchEnabled(false)
      setScaleEnabled(false)
      setDrawBarShadow(false)
      setDrawValueAboveBar(true)
      setPinchZoom(false)
      description.isEnabled = false
      legend.isEnabled = false
      axisLeft.setDrawGridLines(false)
      axisLeft.setDrawLabels(false)
      axisLeft.textColor = R.color.colorGrayText
      axisRight.isEnabled = false
      xAxis.isEnabled = false
    }
  }

  /**
   * Returns a colour resource id, not a resolved colour. Only values strictly above zero count as
   * gain: 0.01 gives colorPositiveGain, while 0.0 and negatives give colorNegativeLoss. NaN also
   * gives loss, because the comparison is false.
   */
  private fun getChangeColor(value: Double): Int {
    return if (value > 0) {
      R.color.colorPositiveGain
    } else {
      R.color.colorNegativeLoss
    }
  }

  private fun inflateLayout() {
    val inflater = LayoutInflater.from(context)
    // attachToRoot is true, so the layout's views become children of this FrameLayout and
    // findViewById can reach them.
    inflater.inflate(R.layout.historical_data_view, this, true)
    // Asks for full width and a height that wraps the inflated content.
    layoutParams = LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.MATCH_PARENT,
            LinearLayout.LayoutParams.WRAP_CONTENT
    )
  }

  fun setQuoteItem(quoteItem: QuoteHistoryItem) {
    val barEntry: MutableList<BarEntry> = ArrayList()

    // Bars sit at x = 1 to 6 in this fixed order. Each Double is narrowed to Float, so a week
    // change of 2.5 becomes the bar height 2.5f.
    barEntry.add(BarEntry(1f, quoteItem.week.toFloat()))
    barEntry.add(BarEntry(2f, quoteItem.month.toFloat()))
    barEntry.add(BarEntry(3f, quoteItem.thisYear.toFloat()))
    barEntry.add(BarEntry(4f, quoteItem.oneYear.toFloat()))
    barEntry.add(BarEntry(5f, quoteItem.threeYear.toFloat()))
    barEntry.add(BarEntry(6f, quoteItem.fiveYear.toFloat()))

    // No label is given; the legend is disabled, so none would be shown.
    val barDataSet = BarDataSet(barEntry, null)
    barDataSet.setDrawValues(false)
    // Colours are matched to entries by index, so this order must match the entry order: the first
    // colour belongs to the week bar at x = 1, the sixth to the five-year bar at x = 6.
    barDataSet.setColors(
        resources.getColor(getChangeColor(quoteItem.week)),
        resources.getColor(getChangeColor(quoteItem.month)),
        resources.getColor(getChangeColor(quoteItem.thisYear)),
        resources.getColor(getChangeColor(quoteItem.oneYear)),
        resources.getColor(getChangeColor(quoteItem.threeYear)),
        resources.getColor(getChangeColor(quoteItem.fiveYear))
    )

    val barData = BarData(ArrayList<IBarDataSet>().apply { add(barDataSet) })

    barData.run {
      setValueTextColor(ContextCompat.getColor(context, R.color.colorWhite))
      setValueTextSize(10f)
      // Width is in x-axis units; with bars 1 apart, 0.9 leaves a gap of 0.1 between neighbours.
      barWidth = 0.9f
      setValueFormatter(object : ValueFormatter() {
        override fun getFormattedValue(value: Float): String {
          val percent = resources.getString(R.string.chart_percent)
          // chart_percent must take a single float argument, because the bar value is passed to it
          // as a Float.
          return String.format(percent, value)
        }
      })
    }

    barChart.run {
      // invalidate forces a redraw with the new data right after it is assigned.
      data = barData
      invalidate()
    }

    visibility = View.VISIBLE
  }

  fun setViewModel(viewModel: HistoryItemViewModel) {
    // Mirrors setQuoteItem step for step, except that colours come from the view model.
    val barEntry: MutableList<BarEntry> = ArrayList()

    barEntry.add(BarEntry(1f, viewModel.week.toFloat()))
    barEntry.add(BarEntry(2f, viewModel.month.toFloat()))
    barEntry.add(BarEntry(3f, viewModel.thisYear.toFloat()))
    barEntry.add(BarEntry(4f, viewModel.oneYear.toFloat()))
    barEntry.add(BarEntry(5f, viewModel.threeYear.toFloat()))
    barEntry.add(BarEntry(6f, viewModel.fiveYear.toFloat()))

    val barDataSet = BarDataSet(barEntry, null)
    barDataSet.setDrawValues(false)
    // Each *Color field must be a colour resource id, because it is resolved here through
    // resources.getColor.
    barDataSet.setColors(
        resources.getColor(viewModel.weekColor),
        resources.getColor(viewModel.monthColor),
        resources.getColor(viewModel.thisYearColor),
        resources.getColor(viewModel.oneYearColor),
        resources.getColor(viewModel.threeYearColor),
        resources.getColor(viewModel.fiveYearColor)
    )

    val barData = BarData(ArrayList<IBarDataSet>().apply { add(barDataSet) })

    barData.run {
      setValueTextColor(ContextCompat.getColor(context, R.color.colorWhite))
      setValueTextSize(10f)
      barWidth = 0.9f
      setValueFormatter(object : ValueFormatter() {
        override fun getFormattedValue(value: Float): String {
          val percent = resources.getString(R.string.chart_percent)
          return String.format(percent, value)
        }
      })
    }



    barChart.run {
      data = barData
      invalidate()
    }

    visibility = View.VISIBLE
  }

}
