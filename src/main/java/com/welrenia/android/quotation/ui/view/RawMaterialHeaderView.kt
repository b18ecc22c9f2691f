/*
 * Shows the header for one quote: its name, a details line made of symbol, ISIN, market place and
 * a reformatted timestamp, a price, and a percentage change on a tinted badge. The constructor
 * inflates the layout into this frame and then binds the child views to nullable fields. setHeader
 * writes into those fields and reveals the content block only after every text and the tint are
 * set.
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
import app.quotation.EmptyModel
import app.util.DateUtils2
import com.welrenia.android.R
import androidx.core.content.ContextCompat as ColorCompat
import quote.QuoteItem

class RawMaterialHeaderView @JvmOverloads constructor(context: Context, attributeSet: AttributeSet? = null, defStyleAttr: Int = -1) : FrameLayout(context, attributeSet, defStyleAttr) {
    var changeView: TextView? = null
    var contentLayout: LinearLayout? = null
    var detailsView: TextView? = null
    var nameView: TextView? = null
    var priceView: TextView? = null
    init {
        inflateLayout()
        // bindViews must follow inflateLayout, because findViewById only searches the children
        // just attached; in the other order every field stays null and the !! in setHeader throws.
        bindViews()
    }
    fun bindViews() {
        contentLayout = findViewById(R.id.quotation_info_scroll)
        nameView = findViewById(R.id.quotation_info_name)
        detailsView = findViewById(R.id.quotation_info_date)
        priceView = findViewById(R.id.quotation_info_value)
        changeView = findViewById(R.id.quotation_info_variation)
    }
    fun inflateLayout() {
        LayoutInflater.from(context).inflate(R.layout.quotation_info_scroll_item, this, true)

        layoutParams = LinearLayout.LayoutParams(android.widget.LinearLayout.LayoutParams.MATCH_PARENT,
                android.widget.LinearLayout.LayoutParams.WRAP_CONTENT)
    }
    fun setHeader(item: QuoteItem) {
        nameView!!.text = item.name
        // The timestamp is read with an ISO-style pattern ending in a literal Z. It is rewritten
        // as day/month/year followed by hours, minutes and seconds labelled H, mn and s.
        val date = DateUtils2.formatDate(DateUtils2.parseToMillis("yyyy-MM-dd'T'HH:mm:ss'Z'", item.date),
                "dd/MM/yyyy - HH'H 'mm'mn 'ss's'", 1)
        detailsView!!.text = item.symbol + " - " + item.isin + "/" + item.marketPlace + " \t " + date
        priceView!!.text = String.format(resources.getString(R.string.synthesis_price_template), item.lastValue, "")
        val background = changeView!!.background
        background.setColorFilter(ColorCompat.getColor(context, item.variationIcon), PorterDuff.Mode.MULTIPLY)
        changeView!!.text = String.format(resources.getString(R.string.synthesis_percent_template), item.variation)
        contentLayout!!.visibility = View.VISIBLE
    }
    fun setViewModel(viewModel: EmptyModel) {
        nameView!!
        throw NullPointerException()
    }
}
