// Stand-in for MPAndroidChart's chart views (not served by the registry): each draws its entries plainly in onDraw, with no touch, zoom or animation.
package com.github.mikephil.charting.charts

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View
import com.github.mikephil.charting.components.Description
import com.github.mikephil.charting.components.Legend
import com.github.mikephil.charting.components.XAxis
import com.github.mikephil.charting.components.YAxis
import com.github.mikephil.charting.data.BarData
import com.github.mikephil.charting.data.ChartData
import com.github.mikephil.charting.data.LineData
import com.github.mikephil.charting.data.PieData

abstract class Chart<T : ChartData<*>> @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyle: Int = 0
) : View(context, attrs, defStyle) {

    val description = Description()
    val legend = Legend()
    var data: T? = null
    protected val paint = Paint(Paint.ANTI_ALIAS_FLAG)

    /** These charts take no touch, zoom or highlight. */
    fun setTouchEnabled(enabled: Boolean) {
    }
}

/** Bars from the zero line, one per entry, [BarData.barWidth] wide in x units, values above them when asked. */
class BarChart @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyle: Int = 0
) : Chart<BarData>(context, attrs, defStyle) {

    val axisLeft = YAxis()
    val axisRight = YAxis()
    val xAxis = XAxis()
    var isHighlightFullBarEnabled = false
    private var valuesAboveBars = true

    /**
     * Ignored, as is setPinchZoom below. In MPAndroidChart, this turns gesture scaling on both
     * axes on or off.
     */
    fun setScaleEnabled(enabled: Boolean) {
    }

    /** No shadow is drawn behind the bars. */
    fun setDrawBarShadow(enabled: Boolean) {
    }

    fun setDrawValueAboveBar(enabled: Boolean) {
        valuesAboveBars = enabled
    }

    fun setPinchZoom(enabled: Boolean) {
    }

    override fun onDraw(canvas: Canvas) {
        val data = data ?: return
        val entries = data.dataSets.flatMap { it.entries }
        if (entries.isEmpty()) return
        val half = data.barWidth / 2
        val minX = entries.minOf { it.x } - half
        val spanX = (entries.maxOf { it.x } + half - minX).coerceAtLeast(1e-6f)
        val textSpace = if (data.dataSets.any { it.isDrawValuesEnabled }) data.textSize * resources.displayMetrics.density * 1.5f else 0f
        val top = minOf(0f, entries.minOf { it.y })
        val spanY = (maxOf(0f, entries.maxOf { it.y }) - top).takeIf { it > 0f } ?: 1f
        val h = height - 2 * textSpace
        fun px(x: Float) = (x - minX) / spanX * width
        fun py(y: Float) = textSpace + h - (y - top) / spanY * h
        for (set in data.dataSets) {
            set.entries.forEachIndexed { i, e ->
                paint.color = set.getColor(i)
                canvas.drawRect(RectF(px(e.x - half), minOf(py(e.y), py(0f)), px(e.x + half), maxOf(py(e.y), py(0f))), paint)
                if (set.isDrawValuesEnabled) {
                    paint.color = data.textColor
                    paint.textSize = data.textSize * resources.displayMetrics.density
                    paint.textAlign = Paint.Align.CENTER
                    val label = data.formatter?.getFormattedValue(e.y) ?: e.y.toString()
                    val above = (e.y >= 0) == valuesAboveBars
                    canvas.drawText(label, px(e.x), if (above) py(maxOf(e.y, 0f)) - textSpace / 3 else py(minOf(e.y, 0f)) + textSpace, paint)
                }
            }
        }
    }
}

/** A ring (or full disc) of slices, each the entry's share of the total, drawn clockwise from the top. */
class PieChart @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyle: Int = 0
) : Chart<PieData>(context, attrs, defStyle) {

    var isDrawHoleEnabled = true
    private var hole = 0xFFFFFFFF.toInt()
    /** In percent of the chart's radius. */
    var holeRadius = 50f

    /** Slices are always shares of the total; their values are not written. */
    fun setUsePercentValues(enabled: Boolean) {
    }

    fun setHoleColor(color: Int) {
        hole = color
    }

    /**
     * Only the slices and the hole are drawn: no slice labels, values or legend, which
     * MPAndroidChart draws by default.
     */
    override fun onDraw(canvas: Canvas) {
        val set = data?.dataSets?.firstOrNull() ?: return
        val total = set.entries.sumOf { it.y.toDouble() }.toFloat()
        if (total <= 0f) return
        val radius = minOf(width, height) / 2f
        val ring = if (isDrawHoleEnabled) radius * (1 - holeRadius / 100f) else radius
        val r = radius - ring / 2
        val oval = RectF(width / 2f - r, height / 2f - r, width / 2f + r, height / 2f + r)
        paint.style = Paint.Style.STROKE
        paint.strokeWidth = ring
        var start = -90f
        set.entries.forEachIndexed { i, e ->
            val sweep = e.y / total * 360f
            paint.color = set.getColor(i)
            canvas.drawArc(oval, start, sweep, false, paint)
            start += sweep
        }
        paint.style = Paint.Style.FILL
        if (isDrawHoleEnabled && hole ushr 24 != 0) {
            paint.color = hole
            canvas.drawCircle(width / 2f, height / 2f, radius - ring, paint)
        }
    }
}

/** Each data set as a polyline scaled to the chart's box, with the first and last x labels under it when a formatter is set. */
class LineChart @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyle: Int = 0
) : Chart<LineData>(context, attrs, defStyle) {

    val xAxis = XAxis()

    override fun onDraw(canvas: Canvas) {
        val entries = data?.dataSets?.flatMap { it.entries } ?: return
        if (entries.isEmpty()) return
        val minX = entries.minOf { it.x }
        val spanX = (entries.maxOf { it.x } - minX).takeIf { it > 0f } ?: 1f
        val minY = entries.minOf { it.y }
        val spanY = (entries.maxOf { it.y } - minY).takeIf { it > 0f } ?: 1f
        val textSize = 10f * resources.displayMetrics.density
        // Labels appear only when a formatter is set, and only the first and last. MPAndroidChart
        // labels the whole axis, using its default formatter when none is set.
        val labels = xAxis.isEnabled && xAxis.valueFormatter != null
        val h = height - if (labels) textSize * 1.5f else 0f
        for (set in data!!.dataSets) {
            // Each set is drawn in its first colour only, with no circles at the points, which
            // MPAndroidChart's line data sets draw by default.
            paint.color = set.getColor(0)
            paint.strokeWidth = set.lineWidth * resources.displayMetrics.density
            for (i in 1 until set.entries.size) {
                val a = set.entries[i - 1]
                val b = set.entries[i]
                canvas.drawLine((a.x - minX) / spanX * width, h - (a.y - minY) / spanY * h,
                    (b.x - minX) / spanX * width, h - (b.y - minY) / spanY * h, paint)
            }
        }
        if (labels) {
            paint.color = xAxis.textColor
            paint.textSize = textSize
            paint.textAlign = Paint.Align.LEFT
            canvas.drawText(xAxis.valueFormatter!!.getFormattedValue(minX), 0f, height.toFloat(), paint)
            paint.textAlign = Paint.Align.RIGHT
            canvas.drawText(xAxis.valueFormatter!!.getFormattedValue(minX + spanX), width.toFloat(), height.toFloat(), paint)
        }
    }
}
