/*
 * Combines a graphic header with a row of five range radio buttons, and keeps one no-data message
 * for each range. Construction inflates the layout first, then reads the attributes and wires the
 * buttons, because both steps look up views in the inflated layout. A checked button or a call to
 * setGraphicRange goes through selectRange. It checks the matching button, resets the header to
 * loading with that range's message and range, then notifies the listener. The isSelecting flag
 * stops the nested call that checking a button causes.
 */
package com.welrenia.android.app.common.graphic.ui.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.RadioButton
import android.widget.RadioGroup
import app.chart.GraphicListener
import app.chart.GraphicView
import app.graphic.GraphicItemView
import app.graphic.GraphicRange
import app.styles.StyleableIds
import com.welrenia.android.R

class GraphicWithButtonHeaderView @JvmOverloads constructor(context: Context, attributeSet: AttributeSet? = null, defStyle: Int = -1) : FrameLayout(context, attributeSet, defStyle) {
    private lateinit var header: GraphicView
    private var listener: GraphicListener? = null
    /**
     * True only while selectRange is checking a button, so the nested selectRange call from the
     * change handler returns at once.
     */
    private var isSelecting = false
    /**
     * Stored no-data messages, one per range; selectRange copies the one for the chosen range into
     * the header.
     */
    private var noDataText1D = ""
    private var noDataText5D = ""
    private var noDataText3M = ""
    private var noDataText1Y = ""
    private var noDataText5Y = ""

    private fun readAttributes(attrs: AttributeSet?) {
        // Strings are read by index, in the order 1D, 1Y, 3M, 5D, 5Y, which is not the field
        // order; a missing attribute becomes an empty string.
        val styledAttributes = context.obtainStyledAttributes(attrs, StyleableIds.graphicWithButtonHeaderViewAttrs, 0, 0)
        try {
            noDataText1D = styledAttributes.getString(0) ?: ""
            noDataText5D = styledAttributes.getString(3) ?: ""
            noDataText3M = styledAttributes.getString(2) ?: ""
            noDataText1Y = styledAttributes.getString(1) ?: ""
            noDataText5Y = styledAttributes.getString(4) ?: ""
        } finally {
            styledAttributes.recycle()
        }
        // header is lateinit and set only here, so every public method that uses it needs
        // construction to have finished.
        header = findViewById<GraphicHeaderView>(R.id.investir_graphic_header)

        // Each handler ignores unchecks, which the radio group sends to the button that was
        // checked before, and does nothing until a listener is set.
        findViewById<RadioButton>(R.id.rb_1d).setOnCheckedChangeListener { _, isChecked ->
            if (listener == null || !isChecked) return@setOnCheckedChangeListener
            selectRange(GraphicRange.ONE_DAY)
        }
        findViewById<RadioButton>(R.id.rb_5d).setOnCheckedChangeListener { _, isChecked ->
            if (listener == null || !isChecked) return@setOnCheckedChangeListener
            selectRange(GraphicRange.FIVE_DAY)
        }
        findViewById<RadioButton>(R.id.rb_3m).setOnCheckedChangeListener { _, isChecked ->
            if (listener == null || !isChecked) return@setOnCheckedChangeListener
            selectRange(GraphicRange.THREE_MONTH)
        }
        findViewById<RadioButton>(R.id.rb_1y).setOnCheckedChangeListener { _, isChecked ->
            if (listener == null || !isChecked) return@setOnCheckedChangeListener
            selectRange(GraphicRange.ONE_YEAR)
        }
        findViewById<RadioButton>(R.id.rb_5y).setOnCheckedChangeListener { _, isChecked ->
            if (listener == null || !isChecked) return@setOnCheckedChangeListener
            selectRange(GraphicRange.FIVE_YEAR)
        }
    }

    private fun inflateLayout() {
        LayoutInflater.from(context).inflate(R.layout.investir_graphic_header_with_buttons_layout, this, true)
        layoutParams = LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT)
    }

    fun setGraphicRange(graphicRange: GraphicRange) = selectRange(graphicRange)

    private fun selectRange(selectedRange: GraphicRange) {
        if (isSelecting) return
        // These defaults cover any range outside the five cases: the 1D button is checked and the
        // header gets ONE_DAY with an empty message.
        var range = GraphicRange.ONE_DAY
        val radioGroup = findViewById<RadioGroup>(R.id.border_hoverbuttonslayout)
        var button = radioGroup.findViewById<RadioButton>(R.id.rb_1d)
        val noDataText: String
        when (selectedRange) {
            GraphicRange.ONE_DAY -> {
                noDataText = noDataText1D
                button = radioGroup.findViewById(R.id.rb_1d)
            }
            GraphicRange.FIVE_DAY -> {
                noDataText = noDataText5D
                range = GraphicRange.FIVE_DAY
                button = radioGroup.findViewById(R.id.rb_5d)
            }
            GraphicRange.THREE_MONTH -> {
                noDataText = noDataText3M
                range = GraphicRange.THREE_MONTH
                button = radioGroup.findViewById(R.id.rb_3m)
            }
            GraphicRange.ONE_YEAR -> {
                noDataText = noDataText1Y
                range = GraphicRange.ONE_YEAR
                button = radioGroup.findViewById(R.id.rb_1y)
            }
            GraphicRange.FIVE_YEAR -> {
                noDataText = noDataText5Y
                range = GraphicRange.FIVE_YEAR
                button = radioGroup.findViewById(R.id.rb_5y)
            }
            else -> {
                noDataText = ""
            }
        }
        // If this button was not already checked and a listener is set, its change listener fires
        // here; the nested selectRange returns at once while isSelecting is set.
        isSelecting = true
        // For example, FIVE_DAY chosen while 1D is checked and a listener is set: rb_5d becomes
        // checked, the nested call returns, the header is set up once and
        // onRangeSelected(FIVE_DAY) fires once.
        button.isChecked = true
        isSelecting = false
        header.run {
            reset()
            isLoading = true
            noDataMessage = noDataText
            setRange(range)
        }
        // Selecting the range that is already checked also gets here, so it reloads the header and
        // notifies the listener again.
        listener?.onRangeSelected(range)
    }

    /**
     * Overwrites all five messages, so every later range selection shows this text; the header
     * also shows it at once.
     */
    fun setAllErrorText(text: String) {
        noDataText1D = text
        noDataText5D = text
        noDataText3M = text
        noDataText1Y = text
        noDataText5Y = text
        header.run {
            noDataMessage = text
        }
    }

    fun setAnimationEnabled(isEnabled: Boolean) =
            header.setAnimationEnabled(isEnabled)

    fun setGraphicViewModel(viewModel: GraphicItemView) =
            header.setViewModel(viewModel)


    /**
     * Until this is called, taps on the buttons do not reach selectRange, but setGraphicRange
     * still does and then notifies no one.
     */
    fun setListener(listener: GraphicListener) {
        this.listener = listener
    }

    fun setLoading(isLoading: Boolean) {
        header.isLoading = isLoading
    }

    /**
     * A null text keeps the stored 1D message but is still passed to the header as its current
     * message, whatever range is shown.
     */
    fun setNoDataText1D(text: String?) {
        text?.let { noDataText1D = it }
        header.run { noDataMessage = text }
    }

    fun setNoDataText1Y(text: String?) {
        text?.let { noDataText1Y = it }
        header.run { noDataMessage = text }
    }

    fun setNoDataText3M(text: String?) {
        text?.let { noDataText3M = it }
        header.run { noDataMessage = text }
    }

    fun setNoDataText5D(text: String?) {
        text?.let { noDataText5D = it }
        header.run { noDataMessage = text }
    }

    fun setNoDataText5Y(text: String?) {
        text?.let { noDataText5Y = it }
        header.run { noDataMessage = text }
    }

    init {
        inflateLayout()
        readAttributes(attributeSet)
    }
}
