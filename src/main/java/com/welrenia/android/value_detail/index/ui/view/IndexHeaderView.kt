/*
 * Displays a quotation header row by inflating a detail row layout into this frame and filling its
 * label, value, unit and variation badge from one of two models. setIndex copies a prepared header
 * item. setViewModel builds its own detail line from a quote's symbol, ISIN, marketplace and a
 * locally formatted date. Both tint the badge background with a colour resource, then show the
 * details container.
 */
package com.welrenia.android.value_detail.index.ui.view

import android.content.Context
import android.graphics.PorterDuff
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout

import app.ui.binding.DetailRowBinding
import com.welrenia.android.R
import androidx.core.content.ContextCompat
import org.threeten.bp.format.DateTimeFormatter
import org.threeten.bp.format.DateTimeParseException
import app.indexview.IndexWebfgHeaderItemView
import app.log.Log2
import app.index.model.IndexQuoteValueItem
import java.text.ParseException
import org.threeten.bp.Instant
import org.threeten.bp.ZoneId

class IndexHeaderView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyle: Int = -1) : FrameLayout(context, attrs, defStyle) {

    /**
     * Passing true attaches the inflated row to this frame immediately.
     */
    private val binding = DetailRowBinding.inflate(LayoutInflater.from(context), this, true)

    init {
        // Fills the parent's width and wraps its height when placed in a LinearLayout.
        layoutParams = LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
    }


    fun setIndex(viewModel: IndexWebfgHeaderItemView) {
        binding.label.text = viewModel.title
        binding.valueText.text = viewModel.displayLabel
        binding.unit.text = resources.getString(R.string.euro_sign_currency_format).format(viewModel.value)
        binding.note.background.setColorFilter(ContextCompat.getColor(context, viewModel.variationIconRes), PorterDuff.Mode.MULTIPLY)
        binding.note.text = resources.getString(R.string.percentage_format).format(viewModel.variation)
        binding.detailsContainer.visibility = View.VISIBLE
    }



    fun setViewModel(quoteItem: IndexQuoteValueItem) {
        binding.label.text = quoteItem.name
        var localeDate = ""
        try {
            // The date must be an ISO-8601 UTC instant and is shown in the device time zone, with
            // the time part printed as, for example, 14H 05mn 09s. On a parse error localeDate
            // stays empty, so the detail line ends with just the tab and dash.
            localeDate = Instant.parse(quoteItem.date).atZone(ZoneId.systemDefault()).format(DateTimeFormatter.ofPattern("dd/MM/yyyy - HH'H 'mm'mn 'ss's'"))
            Log2.info("date: $localeDate")
        } catch (exception: DateTimeParseException) {
            Log2.error(exception)
        }
        val details = "${quoteItem.symbol} - ${quoteItem.isin}/${quoteItem.marketPlace} \t- $localeDate"
        binding.valueText.text = details
        binding.valueText.text = details
        binding.unit.text = resources.getString(R.string.euro_sign_currency_format).format(quoteItem.lastValue)
        binding.note.background.setColorFilter(ContextCompat.getColor(context, quoteItem.getVariationColor()), PorterDuff.Mode.MULTIPLY)
        binding.note.text = resources.getString(R.string.percentage_format).format(quoteItem.variation)
        binding.detailsContainer.visibility = View.VISIBLE
    }
}
