// Stand-in for MPAndroidChart's entries, data sets and chart data (not served by the registry): the values a chart draws.
package com.github.mikephil.charting.data

import com.github.mikephil.charting.formatter.ValueFormatter
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet

open class Entry(val x: Float, val y: Float)

class BarEntry(x: Float, y: Float) : Entry(x, y)

class PieEntry(value: Float) : Entry(0f, value)

open class DataSet<T : Entry>(val entries: List<T>, val label: String?) {
    var colors: List<Int> = listOf(0xFF8CEAFF.toInt())
        private set
    var isDrawValuesEnabled = true
        private set
    var isHighlightEnabled = true

    fun setColors(vararg colors: Int) {
        this.colors = colors.toList()
    }

    fun getColor(index: Int): Int = colors[index % colors.size]

    fun setDrawValues(enabled: Boolean) {
        isDrawValuesEnabled = enabled
    }

    /** Entries carry no icons here. */
    fun setDrawIcons(enabled: Boolean) {
    }
}

class BarDataSet(entries: List<BarEntry>, label: String?) : DataSet<BarEntry>(entries, label), IBarDataSet

class PieDataSet(entries: List<PieEntry>, label: String?) : DataSet<PieEntry>(entries, label)

/** Points joined by straight lines, in the order of their entries. */
class LineDataSet(entries: List<Entry>, label: String?) : DataSet<Entry>(entries, label) {
    /**
     * The default is 1.5 here; MPAndroidChart starts at 2.5 and clamps a set width to 0–10 dp.
     */
    var lineWidth = 1.5f
}

open class ChartData<T>(val dataSets: List<T>) {
    /**
     * The value settings stay on the chart data in this stub; MPAndroidChart's setters hand them
     * to every data set instead.
     */
    var textColor = 0xFF000000.toInt()
    var textSize = 10f
    var formatter: ValueFormatter? = null

    fun setValueTextColor(color: Int) {
        textColor = color
    }

    fun setValueTextSize(size: Float) {
        textSize = size
    }

    fun setValueFormatter(formatter: ValueFormatter) {
        this.formatter = formatter
    }
}

class BarData(dataSets: List<IBarDataSet>) : ChartData<IBarDataSet>(dataSets) {
    /** In x-axis units. */
    var barWidth = 0.85f
}

class PieData(dataSet: PieDataSet) : ChartData<PieDataSet>(listOf(dataSet))

class LineData(vararg dataSets: LineDataSet) : ChartData<LineDataSet>(dataSets.toList())
