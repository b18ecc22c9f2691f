/*
 * A compound header view that inflates its own layout, binds four texts, two color bars and a
 * details container, then fills them from a PortfolioHeaderDetail in setupPtfHeaderDetail. It
 * writes the portfolio name, cash total, daily change percentage and daily change, tints both bars
 * with the daily variation color, and finally shows the details container. Binding follows
 * inflation so the ids resolve against the attached children.
 */
package com.welrenia.android.wallet.ui.view

import android.content.Context
import android.graphics.PorterDuff
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import contract.WalletHeaderContract
import app.portfolio2.PortfolioHeaderDetail
import viewmodel.WalletHeaderViewModel
import com.welrenia.android.R

class WalletHeaderView @JvmOverloads constructor(context: Context,
                                                 attrs: AttributeSet? = null,
                                                 defStyleAttr: Int = -1) : FrameLayout(context, attrs, defStyleAttr), WalletHeaderContract {
    /**
     * detailsLayout is made visible only in setupPtfHeaderDetail; until then it keeps whatever
     * visibility the layout declares.
     */
    private var detailsLayout: LinearLayout? = null
    private var colorBarLeft : LinearLayout? = null
    private var colorBarRight : LinearLayout? = null

    private var titleView: TextView? = null
    private var subtitleView: TextView? = null
    private var amountView: TextView? = null
    private var totalView: TextView? = null

    init {
        inflateLayout()
        bindViews()
    }


    private fun bindViews() {
        titleView = findViewById(R.id.title)
        subtitleView = findViewById(R.id.subtitle)
        detailsLayout = findViewById(R.id.details_layout)
        amountView = findViewById(R.id.amount)
        colorBarLeft = findViewById(R.id.bar_color_left)
        colorBarRight = findViewById(R.id.bar_color_right)
        totalView = findViewById(R.id.total)

    }

    private fun inflateLayout() {
        LayoutInflater.from(context).inflate(R.layout.include_wallet_header_view, this, true)
        // These params apply when the view is built in code; inflation from XML replaces them with
        // the parent's params.
        this.layoutParams = LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT)
    }


    fun setViewModel(viewModel: WalletHeaderViewModel) {
        TODO()
    }

    override fun setupPtfHeaderDetail(ptf: PortfolioHeaderDetail) {
        titleView!!.text = ptf.name
        // Unlike MainInfoWalletView, no value here has a zero case: 0.0 is formatted like any
        // other number.
        subtitleView!!.text = resources.getString(R.string.simple_amount).format(ptf.cashTotal)
        amountView!!.text = resources.getString(R.string.simple_percentage_amount).format(ptf.dayChangePercentage)
        // MULTIPLY multiplies the background's own pixels by the color, so both bars take the
        // color given by variationDailyIconRes, which must be a color resource id.
        colorBarLeft!!.background.setColorFilter(ContextCompat.getColor(context,ptf.variationDailyIconRes), PorterDuff.Mode.MULTIPLY)
        colorBarRight!!.background.setColorFilter(ContextCompat.getColor(context,ptf.variationDailyIconRes), PorterDuff.Mode.MULTIPLY)
        // dayChange goes through the currency format, while dayChangePercentage above uses the
        // percentage format.
        totalView!!.text = resources.getString(R.string.simple_currency_amount).format(ptf.dayChange)
        // Visibility is set last, after every text and bar is filled, and this class never hides
        // the container again.
        detailsLayout!!.visibility= View.VISIBLE
    }

}
