/*
 * Renders two order lists, asks into primaryListContainer and bids into secondaryListContainer, by
 * inflating one row layout for each entry. The inflater created in inflateLayout is kept and
 * reused for the rows, so inflation has to happen before any setter runs. Each setter clears a
 * container before refilling it, so a repeated call replaces rows instead of appending. When the
 * data is missing, the whole view is set to GONE. setQuoteItem reads a QuoteOrderItem;
 * setViewModel destructures a PairedLists into its ask and bid lists.
 */
package com.welrenia.android.quotation.ui.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import app.quotation.PairedLists
import quote.QuoteOrderItem
import com.welrenia.android.R

/**
 * Shows the ask and bid order lists of a quote.
 */
class InvestmentView @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = -1
) : FrameLayout(context, attrs, defStyleAttr) {

  /**
   * Set in inflateLayout and later reused to inflate every order row.
   */
  private lateinit var inflater: LayoutInflater
  private lateinit var secondaryListContainer: LinearLayout
  private lateinit var primaryListContainer: LinearLayout

  init {
    inflateLayout()
    bindViews()
  }

  private fun bindViews() {
    secondaryListContainer = findViewById(R.id.secondaryListContainer)
    primaryListContainer = findViewById(R.id.primaryListContainer)
  }

  private fun inflateLayout() {
    inflater = LayoutInflater.from(context)
    inflater.inflate(R.layout.investment_view, this, true)
    layoutParams = LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.MATCH_PARENT,
            LinearLayout.LayoutParams.WRAP_CONTENT
    )
  }

  fun setQuoteItem(quoteItem: QuoteOrderItem?) {
    quoteItem?.apply {
      // Clearing first keeps a second call from stacking new rows under the old ones.
      primaryListContainer.removeAllViews()
      // Rows are inflated without a parent, so layout_ attributes on the row root are not applied
      // and addView gives the row the container's default params. An empty list leaves the
      // container empty while the view stays visible.
      askList.forEach { item ->
        val itemView = inflater.inflate(R.layout.container_ask, null)

        itemView.findViewById<TextView>(R.id.priceView).let {
          // The price goes through chart_value; quantity and order number are shown with toString.
          it.text = String.format(resources.getString(R.string.chart_value), item.value)
        }
        itemView.findViewById<TextView>(R.id.quantityView).let {
          it.text = item.qty.toString()
        }

        itemView.findViewById<TextView>(R.id.orderView).let {
          it.text = item.order.toString()
        }
        primaryListContainer.addView(itemView)
      }

      secondaryListContainer.removeAllViews()
      bidList.forEach { item ->
        val itemView = inflater.inflate(R.layout.bid_item, null)

        // Bid rows come from bid_item and use their own ids ending in 2.
        itemView.findViewById<TextView>(R.id.orderView2).text = item.order.toString()

        itemView.findViewById<TextView>(R.id.quantityView2).text = item.qty.toString()

        itemView.findViewById<TextView>(R.id.priceView2).text =
            String.format(resources.getString(R.string.chart_value), item.value)
        secondaryListContainer.addView(itemView)
      }
      visibility = View.VISIBLE
    }
    // A null item hides the view; a non-null item was already made visible inside apply.
    if (quoteItem == null) {
      visibility = View.GONE
    }
  }

  fun setViewModel(investmentItemView: PairedLists) {
    // Destructuring takes the first component of PairedLists as the ask list and the second as the
    // bid list.
    investmentItemView.let { (askList, bidList) ->
      if (askList != null && bidList != null) {
        primaryListContainer.removeAllViews()
        askList.forEach { item ->
          val itemView = inflater.inflate(R.layout.container_ask, null)

          itemView.findViewById<TextView>(R.id.priceView).let {
            it.text = String.format(resources.getString(R.string.chart_value), item.price)
          }
          itemView.findViewById<TextView>(R.id.quantityView).let {
            // Quantity is truncated toward zero, so 12.9 shows as "12".
            it.text = item.quantity.toInt().toString()
          }

          itemView.findViewById<TextView>(R.id.orderView).let {
            it.text = item.label.toString()
          }
          primaryListContainer.addView(itemView)
        }

        secondaryListContainer.removeAllViews()
        bidList.forEach { item ->
          val itemView = inflater.inflate(R.layout.bid_item, null)

          itemView.findViewById<TextView>(R.id.orderView2).text = item.label.toString()

          itemView.findViewById<TextView>(R.id.quantityView2).text = item.quantity.toInt().toString()

          itemView.findViewById<TextView>(R.id.priceView2).text =
              String.format(resources.getString(R.string.chart_value), item.price)
          secondaryListContainer.addView(itemView)
        }
        visibility = View.VISIBLE
      }
      // If either list is null, the view is hidden and neither container is touched, so rows from
      // an earlier call stay in place while hidden.
      if (askList == null || bidList == null) {
        visibility = View.GONE
      }
    }
  }
}
