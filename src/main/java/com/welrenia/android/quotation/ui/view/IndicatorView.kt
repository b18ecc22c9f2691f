/*
 * Shows three moving averages (20, 50 and 100) and the RSI of an index item as text in four
 * TextViews taken from the inflated indicator_view layout. init inflates the layout and then binds
 * the views. setQuoteItem formats each value through the same chart_value string and writes it
 * into its view.
 */
package com.welrenia.android.quotation.ui.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import app.index.model.IndexIndicatorItem
import app.index.model.IndexIndicatorItem as IndexItemViewModel
import com.welrenia.android.R

/**
 * Shows the moving averages and RSI of an index.
 */
class IndicatorView @JvmOverloads constructor(
        context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = -1
) : FrameLayout(context, attrs, defStyleAttr) {

  /**
   * In order, these hold the movingAverage20, movingAverage50, movingAverage100 and rsi views;
   * they are bound once in bindViews.
   */
  private lateinit var firstValueView: TextView
  private lateinit var secondValueView: TextView
  private lateinit var thirdValueView: TextView
  private lateinit var fourthValueView: TextView

  init {
    // Inflation has to come first, because bindViews looks the TextViews up among the inflated
    // children.
    inflateLayout()
    bindViews()
  }

  private fun bindViews() {
    firstValueView = findViewById(R.id.movingAverage20)
    secondValueView = findViewById(R.id.movingAverage50)
    thirdValueView = findViewById(R.id.movingAverage100)
    fourthValueView = findViewById(R.id.rsi)
  }

  private fun inflateLayout() {
    val inflater = LayoutInflater.from(context)
    // Attaches the layout directly under this FrameLayout, so its ids can be found from this view.
    inflater.inflate(R.layout.indicator_view, this, true)
    layoutParams = LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.MATCH_PARENT,
            LinearLayout.LayoutParams.WRAP_CONTENT
    )
  }

  fun setQuoteItem(quoteItem: IndexIndicatorItem) {
    // All four values use the chart_value pattern, so that string must accept the numeric types of
    // mm20, mm50, mm100 and rsi.
    val movingAverage = String.format(resources.getString(R.string.chart_value), quoteItem.mm20)
    firstValueView.text = movingAverage

    val movingAverage50 = String.format(resources.getString(R.string.chart_value), quoteItem.mm50)
    secondValueView.text = movingAverage50

    val movingAverage100 = String.format(resources.getString(R.string.chart_value), quoteItem.mm100)
    thirdValueView.text = movingAverage100

    val rsi = String.format(resources.getString(R.string.chart_value), quoteItem.rsi)
    fourthValueView.text = rsi
  }

  fun setViewModel(itemView: IndexItemViewModel) {
    throw NullPointerException()
  }
}
