/*
 * A compound view that inflates its own layout into itself, binds four TextViews, and fills them
 * when setupPtfHeaderDetail delivers a PortfolioHeaderDetail. Inflation runs before binding
 * because findViewById can only find the children once the layout is attached. Three of the four
 * values are replaced by "-" when exactly zero, and the first two are also colored from resource
 * ids carried in the detail.
 */
package com.welrenia.android.wallet.ui.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import contract.MainInfoWalletContract
import app.portfolio2.PortfolioHeaderDetail
import viewmodel.MainInfoViewModel
import com.welrenia.android.R

class MainInfoWalletView @JvmOverloads constructor(context: Context,
                                                   attrs: AttributeSet? = null,
                                                   defStyleAttr: Int = -1) : FrameLayout(context, attrs, defStyleAttr), MainInfoWalletContract {

    /**
     * These are set once in bindViews; the !! in setupPtfHeaderDetail throws if the layout lacks a
     * matching id.
     */
    private var valueView: TextView? = null
    private var gainView: TextView? = null
    private var changeView: TextView? = null
    private var costView: TextView? = null

    init {
        inflateLayout()
        bindViews()
    }


    private fun bindViews() {
        valueView = findViewById(R.id.value)
        gainView = findViewById(R.id.gain)
        changeView = findViewById(R.id.change)
        costView = findViewById(R.id.cost)
    }

    private fun inflateLayout() {
        LayoutInflater.from(context).inflate(R.layout.include_main_info_wallet_view, this, true)
        // These params apply when the view is created in code; a parent that inflates it from XML
        // sets its own params afterwards.
        this.layoutParams = LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT)
    }


    fun setViewModel(viewModel: MainInfoViewModel) {
        TODO()
    }

    override fun setupPtfHeaderDetail(ptf: PortfolioHeaderDetail) {
        // Exactly 0.0 shows "-", while any other value, such as 12.5, goes through the
        // simple_currency_amount format string. The Res field passed to getColor must be a color
        // resource id.
        valueView!!.text = if(ptf.totalAccountPlusMinusFees==0.0) "-" else   resources.getString(R.string.simple_currency_amount).format(ptf.totalAccountPlusMinusFees)
        valueView!!.setTextColor(ContextCompat.getColor(context, ptf.totalAccountPlusMinusFeesIconRes))

        gainView!!.text = if(ptf.historyChangePercentage==0.0) "-" else   resources.getString(R.string.simple_percentage_amount).format(ptf.historyChangePercentage)
        gainView!!.setTextColor(ContextCompat.getColor(context, ptf.historyChangePercentageIconRes))

        // totalActualPrice is formatted with the integer format string, so its string resource
        // must accept this Double argument.
        changeView!!.text = if(ptf.totalActualPrice==0.0) "-" else   resources.getString(R.string.simple_integer_amount).format(ptf.totalActualPrice)

        // Cash has no zero case: 0.0 is formatted like any other amount.
        costView!!.text = resources.getString(R.string.simple_amount).format(ptf.cash)
    }

}
