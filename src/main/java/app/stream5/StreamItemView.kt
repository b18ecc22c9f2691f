/*
 * A full-width FrameLayout row that fills a three-text layout from a RawMaterialItemModel: name,
 * last amount and a colour-tinted variation label. It implements the stream item view interface,
 * so callers supply each item through setViewModel.
 */
package app.stream5

import android.content.Context
import android.graphics.PorterDuff
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.core.content.ContextCompat as ColorCompat
import com.welrenia.android.rawmaterial.presentation.model.RawMaterialItemModel
import app.ui.binding.ThreeTextItemBinding
import app.stream.view2.StreamItemView as SwipeInputStreamItemView
import com.welrenia.android.app.common.model.StreamItem

class StreamItemView(context: Context) : FrameLayout(context), SwipeInputStreamItemView {

    /**
     * attachToRoot is true, so the inflated views become children of this FrameLayout.
     */
    private val binding: ThreeTextItemBinding = ThreeTextItemBinding.inflate(LayoutInflater.from(context), this, true)

    init {
        layoutParams = LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
    }

    override fun setViewModel(item: StreamItem?) {
        // A null item leaves the previously bound texts and tint in place.
        item?.let {
            // Unchecked cast: any other StreamItem type throws ClassCastException.
            val viewModel = it as RawMaterialItemModel
            binding.firstText.text = viewModel.name
            binding.secondText.text = viewModel.formattedLastAmount
            // MULTIPLY blends the variation colour resource into the existing background drawable.
            binding.thirdText.background.setColorFilter(ColorCompat.getColor(context, viewModel.variationColorRes), PorterDuff.Mode.MULTIPLY)
            binding.thirdText.text = viewModel.formattedVariation
        }
    }
}
