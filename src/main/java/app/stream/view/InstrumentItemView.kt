/*
 * Builds a stream row by inflating stream_item_view into a FrameLayout and caching its four
 * TextViews, then fills them from one of three sources. setViewModel is the StreamItemView entry
 * and expects a PositionItem; setInstrumentItem and setupData are called directly with a QuoteItem
 * or a JalnerioItem. The first two take the indicator colour resource from the item, while
 * setupData derives it from the sign of the variation through colorForChange.
 */
package app.stream.view

import android.content.Context
import android.graphics.PorterDuff
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import app.log.Log2
import app.ralrelia.model.JalnerioItem
import quotation.PositionItem
import app.stream.view2.StreamItemView
import app.util.DateUtils2
import androidx.core.content.ContextCompat as ColorCompat
import com.welrenia.android.app.common.model.StreamItem
import quote.QuoteItem
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import com.welrenia.android.R

/**
 * One instrument row, filled from a QuoteItem, a PositionItem or a JalnerioItem. Each setter
 * rewrites all four text views, so a recycled row keeps nothing from its previous item.
 */
class InstrumentItemView @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = -1
) : FrameLayout(context, attrs, defStyleAttr), StreamItemView {

    /**
     * Set only by setViewModel and read nowhere else; reading it before that call throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var item: PositionItem

    private lateinit var nameView: TextView
    private lateinit var subtitleView: TextView
    private lateinit var priceView: TextView
    private lateinit var indicatorView: TextView

    /**
     * Inflation must come first, because bindViews looks the TextViews up among the children that
     * inflateLayout adds.
     */
    init {
        inflateLayout()
        bindViews()
    }

    private fun bindViews() {
        nameView = findViewById(R.id.name)
        subtitleView = findViewById(R.id.secondary)
        priceView = findViewById(R.id.value)
        indicatorView = findViewById(R.id.indicator)
    }

    private fun inflateLayout() {
        val li = LayoutInflater.from(context)
        li.inflate(R.layout.stream_item_view, this, true)
        // Sets full-width, content-height params in the constructor, so the row has them before
        // any parent adds it.
        layoutParams = LinearLayout.LayoutParams(MATCH_PARENT, WRAP_CONTENT)
    }

    // fonction secondaire pour choisir la couleur selon le signe de la variation
    fun colorForChange(change: Double): Int {
        // Returns a colour resource id, not a colour. Only a strictly positive change picks the
        // rise chip: 0.5 gives synthesisRiseChip, while 0.0 and -0.5 both give
        // synthesisDeclineChip.
        val res = if (change > 0.0) {
            R.color.synthesisRiseChip
        } else {
            R.color.synthesisDeclineChip
        }

        return res
    }

    fun setInstrumentItem(quote: QuoteItem) {
        nameView.text = quote.name

        val priceFormat = resources.getString(R.string.value_format)
        priceView.text = String.format(priceFormat, quote.lastValue)

        // The subtitle is symbol - isin / marketPlace followed by the quote time. The date string
        // is read with the yyyy-MM-dd'T'HH:mm:ss'Z' pattern and rewritten with literal H, mn and
        // s, so 14:05:09 becomes 14H 05mn 09s.
        val isinName = quote.symbol + " - " + quote.isin + " / " + quote.marketPlace + " " +
                DateUtils2.formatDate(
                        DateUtils2.parseToMillis("yyyy-MM-dd'T'HH:mm:ss'Z'", quote.date),
                        "HH'H 'mm'mn 'ss's'",
                        1
                )
        subtitleView.text = isinName

        val value = quote.variationIcon
        val color = ColorCompat.getColor(context, value)
        // MULTIPLY tints the existing background drawable rather than replacing it, and each call
        // overwrites the previous filter.
        indicatorView.background.setColorFilter(color, PorterDuff.Mode.MULTIPLY)
        val variationFormat = resources.getString(R.string.variation_percent)
        indicatorView.text = String.format(variationFormat, quote.variation)
    }

    override fun setViewModel(streamItem: StreamItem) {
        // Unchecked cast: any other StreamItem type throws ClassCastException here, before any
        // view changes.
        item = streamItem as PositionItem

        nameView.text = item.name

        val priceFormat = resources.getString(R.string.value_format)
        priceView.text = String.format(priceFormat, item.price)

        subtitleView.text = item.subtitle

        val value = item.variationColor
        val color = ColorCompat.getColor(context, value)
        indicatorView.background.setColorFilter(color, PorterDuff.Mode.MULTIPLY)
        val variationFormat = resources.getString(R.string.variation_percent)
        indicatorView.text = String.format(variationFormat, item.variation)
    }

    fun setupData(value: JalnerioItem) {
        nameView.text = value.name

        val priceFormat = resources.getString(R.string.value_format)
        priceView.text = String.format(priceFormat, value.lastValue)

        val format = SimpleDateFormat("yyyy-MM-DD'T'HH:mm:ss'Z'", Locale.getDefault())
        // On a ParseException the error is logged and the time falls back to an empty string, so
        // the subtitle still shows, without a time.
        val time = try {
            val date = format.parse(value.date) as Date
            SimpleDateFormat("HH'H 'mm'mn 'ss's'", Locale.getDefault()).format(date)
        } catch (e: ParseException) {
            Log2.error(e)
            ""
        }
        val isinName = "${value.symbol} -  ${value.isin} / ${value.marketPlace} $time"
        subtitleView.text = isinName

        val color = ColorCompat.getColor(context, colorForChange(value.variation))
        indicatorView.background.setColorFilter(color, PorterDuff.Mode.MULTIPLY)
        val variationFormat = resources.getString(R.string.variation_percent)
        indicatorView.text = String.format(variationFormat, value.variation)
    }
}
