/*
 * Fills one technical-analysis row with a logo, two amounts, two signed percentage distances, and
 * trend and signal icons. The frame inflates its layout and binds the child views once, at
 * construction. After that, either setQuoteItem or setViewModel writes the same views from a
 * different source, and whichever runs last decides what is shown. Both finish by making the whole
 * view visible.
 */
package com.welrenia.android.quotation.ui.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import app.graphic.TechnicalAnalyseViewModel
import com.bumptech.glide.Glide
import com.welrenia.android.R
import quote.QuoteTradingItem
import web.service.WebService

class TechnicalAnalyseTradingView @JvmOverloads constructor(context: Context, attributeSet: AttributeSet? = null, defStyleAttr: Int = -1) : FrameLayout(context, attributeSet, defStyleAttr) {
    var changeView: TextView? = null
    var iconView: ImageView? = null
    var priceView: TextView? = null
    var resistanceView: TextView? = null
    var signalIconView: ImageView? = null
    var supportView: TextView? = null
    var trendIconView: ImageView? = null
    init {
        inflateLayout()
        // Binding must come after inflation because findViewById only finds views once the layout
        // is attached under this frame.
        bindViews()
    }

    fun bindViews() {
        iconView = findViewById(R.id.quote_view_image)
        priceView = findViewById(R.id.quote_view_price)
        changeView = findViewById(R.id.quote_view_change)
        resistanceView = findViewById(R.id.quote_view_dist_res)
        supportView = findViewById(R.id.quote_view_dist_sup)
        trendIconView = findViewById(R.id.quote_view_down_icon)
        signalIconView = findViewById(R.id.quote_view_up_icon)
    }
    fun inflateLayout() {
        LayoutInflater.from(context).inflate(R.layout.analyse_trading_view_item, this, true)

        // These parameters give full width when the view is added to a LinearLayout in code
        // without parameters; a parent that adds it with its own parameters replaces them.
        layoutParams = LinearLayout.LayoutParams(android.widget.LinearLayout.LayoutParams.MATCH_PARENT,
                android.widget.LinearLayout.LayoutParams.WRAP_CONTENT)
    }
    fun setQuoteItem(quoteItem: QuoteTradingItem) {
        Glide.with(context).load(quoteItem.image).into(iconView!!)
        priceView!!.text = String.format(resources.getString(R.string.finance_value_template), quoteItem.resistance1)
        changeView!!.text = String.format(resources.getString(R.string.finance_value_template), quoteItem.support1)
        // In this path the colours and icons are resource ids taken straight from the item rather
        // than derived from the values.
        resistanceView!!.setTextColor(resources.getColor(quoteItem.distanceResistanceColor))
        resistanceView!!.text = String.format(resources.getString(R.string.synthesis_percent_template), quoteItem.distanceResistance)
        supportView!!.setTextColor(resources.getColor(quoteItem.distanceSupportColor))
        supportView!!.text = String.format(resources.getString(R.string.synthesis_percent_template), quoteItem.distanceSupport)
        trendIconView!!.setImageResource(quoteItem.optionSTIcon)
        signalIconView!!.setImageResource(quoteItem.optionMTIcon)
        visibility = View.VISIBLE
    }
    fun setViewModel(viewModel: TechnicalAnalyseViewModel) {
        // The logo URL is the service root followed directly by logoPath with no separator added,
        // so any slash between them must come from one of the two strings.
        Glide.with(context).load(WebService.getInstance().getRootUrl() + viewModel.logoPath).into(iconView!!)
        priceView!!.text = String.format(resources.getString(R.string.finance_value_template), viewModel.price)
        changeView!!.text = String.format(resources.getString(R.string.finance_value_template), viewModel.change)
        // Zero counts as rising: a distance of 0.0 gets color_up, while -1.5 gets color_down.
        if (viewModel.shortTermResistance.toDouble() >= 0.0) {
            resistanceView!!.setTextColor(resources.getColor(R.color.color_up))
        } else {
            resistanceView!!.setTextColor(resources.getColor(R.color.color_down))
        }
        resistanceView!!.text = String.format(resources.getString(R.string.synthesis_percent_template), viewModel.shortTermResistance)
        // The support distance uses the same sign rule as the resistance distance.
        if (viewModel.shortTermSupport.toDouble() >= 0.0) {
            supportView!!.setTextColor(resources.getColor(R.color.color_up))
        } else {
            supportView!!.setTextColor(resources.getColor(R.color.color_down))
        }
        supportView!!.text = String.format(resources.getString(R.string.synthesis_percent_template), viewModel.shortTermSupport)
        // Here the trend and signal icons are resource ids supplied by the view model, not chosen
        // by this view.
        trendIconView!!.setImageResource(viewModel.trendIcon)
        signalIconView!!.setImageResource(viewModel.signalIcon)
        visibility = View.VISIBLE
    }
}
