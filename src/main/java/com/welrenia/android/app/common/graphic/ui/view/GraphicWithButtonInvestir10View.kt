/*
 * Combines a chart view with three range radio buttons and reports range changes to a listener.
 * Construction inflates the layout, then finds the chart, labels the year button and wires the
 * buttons. A tap or a call to setGraphicRange goes through selectRange. It checks the matching
 * button, resets the chart to loading with the new range and notifies the listener. When checking
 * the button fires its handler, the nested call does the work.
 */
package com.welrenia.android.app.common.graphic.ui.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.RadioButton
import android.widget.RadioGroup
import app.chart.ChartRangeListener
import app.chart.ChartView
import app.graphic.GraphicRange10
import app.util.DateUtils2
import java.util.Calendar
import com.welrenia.android.R

class GraphicWithButtonInvestir10View @JvmOverloads constructor(context: Context, attributeSet: AttributeSet? = null, defStyle: Int = -1) : FrameLayout(context, attributeSet, defStyle) {
    /**
     * lateinit and set in initViews, so the public methods that use it need construction to have
     * finished.
     */
    private lateinit var graphicView: ChartView
    private var listener: ChartRangeListener? = null

    private fun initViews() {
        graphicView = findViewById(R.id.investir_graphic_header)

        findViewById<RadioButton>(R.id.rb_creation).setOnCheckedChangeListener { _, isChecked ->
            if (listener == null || !isChecked) return@setOnCheckedChangeListener
            selectRange(GraphicRange10.CREATION)
        }

        // The year button is labelled with the previous year
        Calendar.getInstance().apply {
            // timeInMillis below reflects this shift, and its two-digit year fills the
            // last_year_auxiliary string.
            add(Calendar.YEAR, -1)
            findViewById<RadioButton>(R.id.rb_year).text = context.getString(R.string.last_year_auxiliary,
                    DateUtils2.formatDate(timeInMillis, "yy", null))
            findViewById<RadioButton>(R.id.rb_year).setOnCheckedChangeListener { _, isChecked ->
                if (listener == null || !isChecked) return@setOnCheckedChangeListener
                selectRange(GraphicRange10.YEAR)
            }
        }

        findViewById<RadioButton>(R.id.rb_week).setOnCheckedChangeListener { _, isChecked ->
            if (listener == null || !isChecked) return@setOnCheckedChangeListener
            selectRange(GraphicRange10.WEEK)
        }
    }

    private fun inflateLayout() {
        LayoutInflater.from(context).inflate(R.layout.investir_graphic_with_button_investir10_layout, this, true)
        layoutParams = LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT)
    }

    /**
     * A null range throws NullPointerException at the !! before selectRange runs.
     */
    fun setGraphicRange(graphicRange: GraphicRange10?) = selectRange(graphicRange!!)

    /**
     * Only max is scaled: for max 0.25 and last 10.0, the viewport gets 25.0 and 10.0.
     */
    fun updateValues(max: Double, last: Double) = graphicView.setViewport(max * 100, last)

    private fun selectRange(selectedRange: GraphicRange10) {
        // These defaults apply in the empty else branch: the creation button and the CREATION
        // range.
        var range = GraphicRange10.CREATION
        val radioGroup = findViewById<RadioGroup>(R.id.border_hoverbuttonslayout)
        var button = radioGroup.findViewById<RadioButton>(R.id.rb_creation)
        when (selectedRange) {
            GraphicRange10.CREATION -> {
                button = radioGroup.findViewById(R.id.rb_creation)
            }
            GraphicRange10.YEAR -> {
                range = GraphicRange10.YEAR
                button = radioGroup.findViewById(R.id.rb_year)
            }
            GraphicRange10.WEEK -> {
                range = GraphicRange10.WEEK
                button = radioGroup.findViewById(R.id.rb_week)
            }
            else -> {
            }
        }
        // If this button was not already checked and a listener is set, its change listener fires
        // here and runs selectRange again, which does the rest, so this call stops.
        val wasChecked = button.isChecked
        button.isChecked = true
        // For example, WEEK chosen while creation is checked and a listener is set: this call
        // stops here. The nested call finds the week button already checked, resets the chart and
        // calls onRangeChanged(WEEK) once.
        if (!wasChecked && listener != null) return
        graphicView.run {
            reset()
            isLoading = true
            setRange(range)
        }
        listener?.onRangeChanged(range)
    }

    /**
     * Null detaches the listener; taps on the buttons are then ignored, while setGraphicRange
     * still updates the chart without notifying anyone.
     */
    fun setListener(listener: ChartRangeListener?) {
        this.listener = listener
    }

    fun setLoading(isLoading: Boolean) {
        graphicView.isLoading = isLoading
    }

    init {
        inflateLayout()
        initViews()
    }
}
