/*
 * Draws MPAndroidChart bar and pie charts into a 200 × 100 bitmap with native graphics and checks
 * the colour at chosen pixels. Each chart's layout math is thus tested through what it actually
 * paints.
 */
package com.github.mikephil.charting.charts

import android.app.Application
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.view.View
import com.github.mikephil.charting.data.BarData
import com.github.mikephil.charting.data.BarDataSet
import com.github.mikephil.charting.data.BarEntry
import com.github.mikephil.charting.data.PieData
import com.github.mikephil.charting.data.PieDataSet
import com.github.mikephil.charting.data.PieEntry
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class ChartTest {

    /**
     * Measuring and laying out at exactly 200 × 100 must come before draw, since a view that has
     * not been laid out has zero size.
     */
    private fun render(chart: View): Bitmap {
        chart.measure(View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY))
        chart.layout(0, 0, 200, 100)
        return Bitmap.createBitmap(200, 100, Bitmap.Config.ARGB_8888).also { chart.draw(Canvas(it)) }
    }

    @Test
    fun gainsRiseAndLossesFallFromTheZeroLine() {
        // One bar rises to 5 at x = 1 and one falls to -5 at x = 2, green then red. Values are
        // hidden so no text covers the sampled pixels.
        val set = BarDataSet(listOf(BarEntry(1f, 5f), BarEntry(2f, -5f)), null)
        set.setDrawValues(false)
        set.setColors(Color.GREEN, Color.RED)
        val chart = BarChart(RuntimeEnvironment.getApplication())
        chart.data = BarData(listOf(set)).apply { barWidth = 0.9f }

        val bitmap = render(chart)
        // The zero line lies near mid height (y = 50). The left bar fills only the upper sample at
        // (40, 25) and the right bar only the lower one at (160, 75), so the opposite samples stay
        // transparent.
        assertEquals(listOf(Color.GREEN, 0, 0, Color.RED),
            listOf(bitmap.getPixel(40, 25), bitmap.getPixel(40, 75), bitmap.getPixel(160, 25), bitmap.getPixel(160, 75)))
    }

    @Test
    fun pieSlicesAreSharesOfTheTotalAroundATransparentHole() {
        val set = PieDataSet(listOf(PieEntry(3f), PieEntry(1f)), null)
        set.setColors(Color.GREEN, Color.RED)
        val chart = PieChart(RuntimeEnvironment.getApplication())
        // A transparent hole of 50 % radius makes the centre pixel read 0.
        chart.setHoleColor(0)
        chart.holeRadius = 50f
        chart.data = PieData(set)

        // Clockwise from the top: the first slice covers three quarters, the second the top left quarter.
        val bitmap = render(chart)
        // Entries 3 and 1 give shares of 75 % and 25 %. The samples right of the centre (140, 50)
        // and below it (100, 90) fall in green, (65, 30) up and to the left falls in red, and the
        // centre (100, 50) lies in the hole.
        assertEquals(listOf(Color.GREEN, Color.GREEN, Color.RED, 0),
            listOf(bitmap.getPixel(140, 50), bitmap.getPixel(100, 90), bitmap.getPixel(65, 30), bitmap.getPixel(100, 50)))
    }
}
