// Stand-in for MPAndroidChart's bar data set type (not served by the registry).
package com.github.mikephil.charting.interfaces.datasets

import com.github.mikephil.charting.data.BarEntry

interface IBarDataSet {
    val entries: List<BarEntry>
    val isDrawValuesEnabled: Boolean
    fun getColor(index: Int): Int
}
