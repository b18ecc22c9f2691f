/*
 * Fills a quote summary: open, close, daily low and daily high as point values, plus a yearly
 * max/min pair inside a container that is hidden when both values are zero. init inflates
 * info_view, binds the views and builds the open and close labels, each with its suffix drawn at
 * 80% size. Two setters write the same views from different models: setInformation uses
 * IndexQuoteValueItem and setViewModel uses ClearerBuyerData, where a null openPrice shows
 * no_data_message. Both setters make the whole panel visible.
 */
package com.welrenia.android.quotation.ui.view

import android.content.Context
import android.text.Spannable
import android.text.SpannableString
import android.text.style.RelativeSizeSpan
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import app.graphic.ClearerBuyerData
import app.index.model.IndexQuoteValueItem
import java.text.NumberFormat
import com.welrenia.android.R

/**
 * Shows the open, close, daily low/high and yearly range of a quote.
 */
class InformationView @JvmOverloads constructor(
        context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = -1
) : FrameLayout(context, attrs, defStyleAttr) {

  private lateinit var firstInfoView: TextView
  private lateinit var secondInfoView: TextView
  private lateinit var thirdInfoView: TextView
  private lateinit var fourthInfoView: TextView
  private lateinit var maxYearView: TextView
  private lateinit var minYearView: TextView
  /**
   * Nullable and public. Both setters reach it only through safe calls, so when it is null the
   * range show/hide step is simply skipped.
   */
  var yearRangeContainer: LinearLayout? = null
  init {
    inflateLayout()
    bindViews()
  }

  private fun bindViews() {
    firstInfoView = findViewById(R.id.open_price)
    secondInfoView = findViewById(R.id.close_price)
    thirdInfoView = findViewById(R.id.lowest_day)
    fourthInfoView = findViewById(R.id.highest_day)
    maxYearView = findViewById(R.id.max_year)
    minYearView = findViewById(R.id.min_year)
    yearRangeContainer =findViewById(R.id.year_range_container)

    // The label is open_price followed by the suffix. Only the suffix is shrunk, because the span
    // runs from openStr.length to the end: a 4-character label with a 6-character suffix gets the
    // span on characters 4 to 10.
    val openStr = resources.getString(R.string.open_price)
    val suffix1 = resources.getString(R.string.suffix_familiar_field)
    val fullText1 = openStr + suffix1
    SpannableString(fullText1).apply {
      setSpan(
          RelativeSizeSpan(0.8f),
          openStr.length,
          fullText1.length,
          Spannable.SPAN_INCLUSIVE_EXCLUSIVE
      )
      // The label views are found here and not kept as fields, because they are written only once.
      findViewById<TextView>(R.id.open_price_label).text = this
    }

// close_price_label
    val closeStr = resources.getString(R.string.close_price)
    // Built the same way as the open label, with the suffix shrunk to 80%.
    val suffix2 = resources.getString(R.string.suffix_familiar_field)
    val fullText2 = closeStr + suffix2
    SpannableString(fullText2).apply {
      setSpan(
          RelativeSizeSpan(0.8f),
          closeStr.length,
          fullText2.length,
          Spannable.SPAN_INCLUSIVE_EXCLUSIVE
      )
      findViewById<TextView>(R.id.close_price_label).text = this
    }
  }

  private fun inflateLayout() {
    val inflater = LayoutInflater.from(context)
    inflater.inflate(R.layout.info_view, this, true)
    layoutParams = LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.MATCH_PARENT,
            LinearLayout.LayoutParams.WRAP_CONTENT
    )
  }

  fun setInformation(item: IndexQuoteValueItem) {
    item.run {
      // Open, close, low and high all use the points_value pattern.
      firstInfoView.text = String.format(resources.getString(R.string.points_value), openPrice)
      secondInfoView.text = String.format(resources.getString(R.string.points_value), closePrice)
      thirdInfoView.text = String.format(resources.getString(R.string.points_value), lowestDay)
      fourthInfoView.text = String.format(resources.getString(R.string.points_value), highestDay)
      // The max and min year views are filled from weeklyHigh and weeklyLow. NumberFormat uses the
      // default locale, so 1234.5 shows as "1,234.5" under a US locale.
      maxYearView.text = NumberFormat.getInstance().format(weeklyHigh)
      minYearView.text = NumberFormat.getInstance().format(weeklyLow)
      visibility = View.VISIBLE
      // Oculta se ambos valores são 0
      if (weeklyHigh == 0.0 && weeklyLow == 0.0) {
        yearRangeContainer?.visibility = View.GONE
      } else {
        yearRangeContainer?.visibility = View.VISIBLE
      }
    }
  }

  fun setViewModel(viewModel: ClearerBuyerData) {
    viewModel.apply {
      // Tratamento especial para campos potencialmente null
      firstInfoView.text = openPrice?.let {
        String.format(resources.getString(R.string.points_value), it)
      } ?: context.getString(R.string.no_data_message)

      secondInfoView.text = String.format(resources.getString(R.string.points_value), closePrice)
      thirdInfoView.text = String.format(resources.getString(R.string.points_value), lowestDay)
      fourthInfoView.text = String.format(resources.getString(R.string.points_value), highestDay)
      // valueMaxYear and valueMinYear also decide below whether the year range container is shown.
      maxYearView.text = NumberFormat.getInstance().format(valueMaxYear)
      minYearView.text = NumberFormat.getInstance().format(valueMinYear)
      visibility = View.VISIBLE
      // Oculta se ambos valores são 0
      if (valueMaxYear == 0.0 && valueMinYear == 0.0) {
        yearRangeContainer?.visibility = View.GONE
      } else {
        yearRangeContainer?.visibility = View.VISIBLE
      }
    }
  }

}
