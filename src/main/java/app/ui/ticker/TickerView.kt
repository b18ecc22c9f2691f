/*
 * Draws one market ticker cell. The constructor inflates row_ticker into this view, sets weighted
 * layout params and caches the three text views. setupTicker then fills those views from a
 * FrontPageTicker and tints the change badge with the ticker's color.
 */
package app.ui.ticker

import android.content.Context
import android.graphics.PorterDuff
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import frontpage.FrontPageTicker
import com.welrenia.android.R

class TickerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = -1,
) : FrameLayout(context, attrs, defStyleAttr) {

    var titleView: TextView? = null
    var changeView: TextView? = null
    var valueView: TextView? = null

    init {
        inflateLayout()
        bindViews()
    }

    fun inflateLayout() {
        LayoutInflater.from(context).inflate(R.layout.row_ticker, this, true)
        // A width of 0 with weight 1 makes sibling cells in a horizontal LinearLayout share its
        // width evenly.
        layoutParams = LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1f)
    }

    fun bindViews() {
        titleView = findViewById(R.id.ticker_title)
        changeView = findViewById(R.id.ticker_variation)
        valueView = findViewById(R.id.ticker_value)
    }

    /**
     * Relies on bindViews having run, which init guarantees; if a layout id is missing, the !!
     * calls throw.
     */
    fun setupTicker(ticker: FrontPageTicker) {
        titleView!!.text = ticker.name
        valueView!!.text = String.format(resources.getString(R.string.ticker_value),
            ticker.value, "")
        // The ticker_progress string formats the variation text for the badge.
        changeView!!.text =
            String.format(resources.getString(R.string.ticker_progress), ticker.variation)

        // MULTIPLY tints the badge background with the ticker's color while keeping the drawable's
        // own shape.
        val background = changeView!!.background
        background.setColorFilter(
            ContextCompat.getColor(context, ticker.getColorRes()),
            PorterDuff.Mode.MULTIPLY
        )
    }
}
