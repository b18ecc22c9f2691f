// Stand-in for MPAndroidChart's chart parts (not served by the registry): description, legend and axes; the plain charts here draw none of them.
package com.github.mikephil.charting.components

import com.github.mikephil.charting.formatter.ValueFormatter

open class ComponentBase {
    var isEnabled = true
}

class Description : ComponentBase()

class Legend : ComponentBase()

open class AxisBase : ComponentBase() {
    var textColor = 0xFF000000.toInt()

    /**
     * Both setters are ignored here; MPAndroidChart stores these flags for drawing.
     */
    fun setDrawGridLines(enabled: Boolean) {
    }

    fun setDrawLabels(enabled: Boolean) {
    }
}

class XAxis : AxisBase() {
    /** Writes the labels of the first and last x values under a line chart when set. */
    var valueFormatter: ValueFormatter? = null
}

class YAxis : AxisBase()
