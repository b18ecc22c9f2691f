/*
 * Renders one wallet card from either a WalletItem through setViewModel or a PortfolioHeaderDetail
 * through setPortfolio. Both paths write the same title, count, change and cash views, so
 * whichever runs last decides what is shown. The constructor inflates list_item_view and caches
 * its child views, which every later call depends on. Each bind shows either the empty label alone
 * or the details block with its three rows, and it toggles all four containers together.
 */
package com.welrenia.android.wallet.ui.item

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.cardview.widget.CardView
import app.portfolio2.PortfolioHeaderDetail
import app.stream.view2.StreamItemView
import wallet.WalletItem
import walletlistener.WalletListener
import androidx.core.content.ContextCompat as ColorCompat
import com.welrenia.android.R
import com.welrenia.android.app.common.model.StreamItem

/**
 * JvmOverloads generates constructors taking Context, Context plus AttributeSet, and all three
 * arguments. defStyle is -1 when not given.
 */
class WalletItemView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyle: Int = -1)
    : FrameLayout(context, attrs, defStyle), StreamItemView {

    // views
    private lateinit var card: CardView
    private lateinit var titleView: TextView
    private lateinit var quantityView: TextView
    private lateinit var amountView: TextView
    private lateinit var emptyView: TextView

    private lateinit var detailsLayout: LinearLayout
    private lateinit var firstRowLayout: LinearLayout
    private lateinit var firstLabel: TextView
    private lateinit var firstValue: TextView

    private lateinit var secondRowLayout: LinearLayout
    private lateinit var secondLabel: TextView
    private lateinit var secondValue: TextView

    private lateinit var thirdRowLayout: LinearLayout
    private lateinit var thirdValue: TextView

    private lateinit var icon: ImageView

    /**
     * Set only by setViewModel, so reading it earlier throws UninitializedPropertyAccessException.
     */
    private lateinit var item: WalletItem
    /**
     * Set only by setPortfolio.
     */
    private lateinit var portfolio: PortfolioHeaderDetail


    init {
        // Inflation must run first because findViews looks the children up inside the inflated
        // layout. In the reverse order the lookups would find nothing.
        inflateLayout()
        findViews()
    }

    private fun inflateLayout() {
        LayoutInflater.from(context).inflate(R.layout.list_item_view, this, true)
        layoutParams = LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT)

    }

    private fun findViews() {
        card = findViewById(R.id.card)
        titleView = findViewById(R.id.title)
        quantityView = findViewById(R.id.quantity)
        amountView = findViewById(R.id.amount)


        firstRowLayout = findViewById(R.id.details_first_row)
        firstLabel = findViewById(R.id.details_first_col_top)
        firstValue = findViewById(R.id.details_first_col_bottom)

        secondRowLayout = findViewById(R.id.details_second_row)
        secondLabel = findViewById(R.id.details_second_col_top)
        secondValue = findViewById(R.id.details_second_col_bottom)

        thirdRowLayout = findViewById(R.id.details_third_row)
        thirdValue = findViewById(R.id.details_value)

        detailsLayout = findViewById(R.id.details)

        emptyView = findViewById(R.id.empty)

        icon = findViewById(R.id.icon)
        // clicks on the card are taken but trigger nothing
        this.setOnClickListener { }

    }

    fun setListener(listener: WalletListener) {
    }

    /**
     * The icon is always hidden here. A portfolio with no instruments shows only the empty label.
     * Otherwise, quantity shows the count of positive instruments and amount shows the count of
     * negative ones.
     */
    fun setPortfolio(ptf: PortfolioHeaderDetail) {
        portfolio = ptf
        titleView.text = ptf.name

        icon.visibility = View.GONE

        if(ptf.instruments.isNotEmpty()) {
            emptyView.visibility = View.GONE

            detailsLayout.visibility = View.VISIBLE

            quantityView.text = ptf.countPositiveInstruments().toString()

            amountView.text = ptf.countNegativeInstruments().toString()

            // Each row pairs an absolute change, formatted with the currency pattern, with a
            // percentage formatted with the percent pattern. The percentage takes its colour from
            // a resource the model supplies; for example, dayChange, dayChangePercentage and
            // variationDailyIconRes fill the first row.
            firstLabel.text = String.format(resources.getString(R.string.wallet_format_detail_currency), ptf.dayChange)
            firstValue.text = String.format(resources.getString(R.string.wallet_format_detail_percent), ptf.dayChangePercentage)
            firstValue.setTextColor(ColorCompat.getColor(context, ptf.variationDailyIconRes))

            firstRowLayout.visibility = View.VISIBLE


            secondLabel.text = String.format(resources.getString(R.string.wallet_format_detail_currency), ptf.historyChange)
            secondValue.setTextColor(ColorCompat.getColor(context, ptf.historyChangePercentageIconRes))
            secondValue.text = String.format(resources.getString(R.string.wallet_format_detail_percent), ptf.historyChangePercentage)

            secondRowLayout.visibility = View.VISIBLE

            // Cash total here uses the currency format, whereas setViewModel formats totalValue
            // with wallet_format_detail_cash_total.
            thirdValue.text = String.format(resources.getString(R.string.wallet_format_detail_currency), ptf.cashTotal)
            thirdRowLayout.visibility = View.VISIBLE
        } else {
            // All three row containers are hidden along with details, so a later non-empty bind
            // must show them again, which the other branch does.
            emptyView.visibility = View.VISIBLE

            detailsLayout.visibility = View.GONE
            firstRowLayout.visibility = View.GONE
            secondRowLayout.visibility = View.GONE
            thirdRowLayout.visibility = View.GONE
        }
    }


    /**
     * Throws ClassCastException if streamItem is not a WalletItem. The title is set before the
     * empty check, so an empty wallet still shows its name.
     */
    override fun setViewModel(streamItem: StreamItem) {
        item = streamItem as WalletItem
        titleView.text = item.title

        if (item.isEmpty) {
            emptyView.visibility = View.VISIBLE

            detailsLayout.visibility = View.GONE
            firstRowLayout.visibility = View.GONE
            secondRowLayout.visibility = View.GONE
            thirdRowLayout.visibility = View.GONE
        } else {
            emptyView.visibility = View.GONE

            detailsLayout.visibility = View.VISIBLE

            // quantity and negativeCount are shown as plain integers through toString, with no
            // format resource.
            quantityView.text = item.quantity.toString()
            amountView.text = item.negativeCount.toString()

            firstLabel.text = String.format(resources.getString(R.string.wallet_format_detail_currency), item.dayChange)
            firstValue.setTextColor(ColorCompat.getColor(context, item.dayChangeColorRes))
            firstValue.text = String.format(resources.getString(R.string.wallet_format_detail_percent), item.dayChangePercentage)

            firstRowLayout.visibility = View.VISIBLE


            secondLabel.text = String.format(resources.getString(R.string.wallet_format_detail_currency), item.historyChange)
            secondValue.setTextColor(ColorCompat.getColor(context, item.historyChangeColorRes))
            secondValue.text = String.format(resources.getString(R.string.wallet_format_detail_percent), item.historyChangePercentage)

            secondRowLayout.visibility = View.VISIBLE

            thirdValue.text = String.format(resources.getString(R.string.wallet_format_detail_cash_total), item.totalValue)
            thirdRowLayout.visibility = View.VISIBLE
        }
    }

    /**
     * Uses GONE rather than INVISIBLE, so a hidden card takes no space in its parent.
     */
    fun setVisible(visible: Boolean) {
        this.visibility = if(visible) View.VISIBLE else View.GONE
    }
}
