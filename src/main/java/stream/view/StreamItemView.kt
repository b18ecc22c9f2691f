/*
 * Shows one stream entry as three text rows inside a full-width frame. The inflated binding
 * supplies the views, and setViewModel fills them from the item after casting it to the currency
 * model.
 */
package stream.view

import android.content.Context
import android.graphics.PorterDuff
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.FrameLayout
import app.ui.binding.ThreeTextItemBinding
import com.welrenia.android.app.common.model.StreamItem
import currency.CurrencyItemModel as CurrencyItem
import androidx.core.content.ContextCompat

class StreamItemView(context: Context): FrameLayout(context), app.stream.view2.StreamItemView {
    private val binding: ThreeTextItemBinding = ThreeTextItemBinding.inflate(LayoutInflater.from(context), this, true)

    init {
        layoutParams = LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
    }

    override fun setViewModel(item: StreamItem?) {
        // A null item leaves the previous texts in place. A non-null item that isn't a
        // CurrencyItem throws ClassCastException.
        val currencyVM = item as CurrencyItem?
        currencyVM?.let {
            binding.firstText.text = it.name
            binding.secondText.text = it.formatLastAmount()
            // MULTIPLY tints the existing background drawable with the variation colour but keeps
            // its shape.
            binding.thirdText.background.setColorFilter(ContextCompat.getColor(context,
                it.getVariationColorRes()), PorterDuff.Mode.MULTIPLY)
            binding.thirdText.text = it.formatVariation()
        }
    }
}
