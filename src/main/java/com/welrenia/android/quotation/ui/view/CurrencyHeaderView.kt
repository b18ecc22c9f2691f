/*
 * Fills a quote header with the name, a reformatted timestamp, the last value and the percent
 * change. After filling it, it shows the inner container. The constructor inflates the layout
 * before binding, so setHeader can run once the view is built.
 */
package com.welrenia.android.quotation.ui.view

import android.content.Context
import android.graphics.PorterDuff
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import com.welrenia.android.quotation.R
import app.quotation.EmptyState
import app.util.DateUtils2
import androidx.core.content.ContextCompat as ColorCompat
import quote.QuoteItem

class CurrencyHeaderView @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = -1
) : FrameLayout(context, attrs, defStyleAttr) {

    lateinit var container: LinearLayout
    lateinit var nameText: TextView
    lateinit var dateText: TextView
    lateinit var valueText: TextView
    lateinit var changeText: TextView

    init {
        inflateLayout()
        bindViews()
    }

    fun inflateLayout() {
        LayoutInflater.from(context).inflate(R.layout.view_quote_header, this, true)
        layoutParams = LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT)
    }

    fun bindViews() {
        container = findViewById(R.id.container)
        nameText = findViewById(R.id.nameText)
        dateText = findViewById(R.id.dateText)
        valueText = findViewById(R.id.valueText)
        changeText = findViewById(R.id.changeText)
    }

    fun setViewModel(viewModel: EmptyState) {
        throw NullPointerException()
    }

    fun setHeader(item: QuoteItem) {
        nameText.text = item.name

        // In this pattern the quoted T and Z are literal text, not date fields.
        val format = "yyyy-MM-dd'T'HH:mm:ss'Z'"
        val timeMillis = DateUtils2.parseToMillis(format, item.date)
        // The output gives day/month/year, then hours, minutes and seconds, each followed by the
        // literal suffix H, mn or s.
        val date = DateUtils2.formatDate(
                timeMillis,
                "dd/MM/yyyy - HH'H 'mm'mn 'ss's'",
                1
        )
        dateText.text = date

        // An empty string fills the second placeholder of the value format.
        valueText.text = String.format(resources.getString(R.string.format_quote_value_currency), item.lastValue, "")

        // tint the variation background
        changeText.background.setColorFilter(ColorCompat.getColor(context, item.variationIcon), PorterDuff.Mode.MULTIPLY)
        // The variation is formatted through a resource pattern. The tint above treats
        // variationIcon as a colour resource and multiplies it into the existing background
        // colours.
        changeText.text = String.format(resources.getString(R.string.format_variation_percent), item.variation)

        // Only the inner container is made visible. The header's own visibility is left as it was.
        container.visibility = View.VISIBLE
    }
}
