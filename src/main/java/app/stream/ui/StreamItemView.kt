package app.stream.ui

import android.content.Context
import android.graphics.PorterDuff
import android.view.LayoutInflater
import android.widget.FrameLayout
import androidx.core.content.ContextCompat
import app.stream.view2.StreamItemViewContract
import app.stream3.QuoteItemModel as QuoteItem
import app.ui.binding.FourTextItemBinding
import com.welrenia.android.app.common.model.StreamItem

/**
 * Shows one QuoteItem in a four-text row sized to the parent's width.
 */
class StreamItemView(context: Context) : FrameLayout(context),
    StreamItemViewContract {

    private val binding =
        FourTextItemBinding.inflate(LayoutInflater.from(context), this, true)

    init {
        layoutParams = LayoutParams(
            LayoutParams.MATCH_PARENT,
            LayoutParams.WRAP_CONTENT,
        )
    }

    override fun setViewModel(viewModel: StreamItem?) {
        // A null view model leaves whatever was bound before on screen.
        val viewModel = viewModel ?: return

        // Any StreamItem that is not a QuoteItem throws ClassCastException here.
        val myViewModel = viewModel as QuoteItem
        binding.secondText.text = myViewModel.name
        // Uses the default locale, so 3.14159 shows as "3.14" or "3,14".
        binding.thirdText.text = "%.2f".format(myViewModel.value)
        binding.firstText.text = myViewModel.describe()
        // MULTIPLY tints the existing background drawable, so the layout must give fourthText a
        // background.
        binding.fourthText.background.setColorFilter(
            ContextCompat.getColor(context, myViewModel.variationColor),
            PorterDuff.Mode.MULTIPLY
        )
        binding.fourthText.text = myViewModel.formatVariation()
    }
}
