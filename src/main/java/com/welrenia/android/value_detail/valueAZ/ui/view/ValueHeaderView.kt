/*
 * Displays a quote header and a recommendation indicator inside one frame, with all child views
 * coming from an AdviceItemBinding2 inflated into this view. setHeader fills the label, the symbol
 * line, the price subtitle and the tinted variation note from one QuoteItem, and then shows the
 * extra row. Each of the other setters passes its model and showContainer flag to one method on
 * binding.indicator, always with a third argument of true.
 */
package com.welrenia.android.value_detail.valueAZ.ui.view

import android.content.Context
import android.graphics.PorterDuff
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import androidx.core.content.ContextCompat
import app.advice.AdviceOfDayItemModel
import app.advice.StoryEventItemModel
import app.advice.StoryFolderItemModel
import app.advice.StoryItemModel
import app.util.DateUtils2
import app.ui.binding.AdviceItemBinding2
import quote.CompanyInfo
import quote.QuoteItem

class ValueHeaderView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = -1) :
        FrameLayout(context, attrs, defStyleAttr) {
    /**
     * Inflated with attachToParent true, so the bound views are already children of this frame
     * when the constructor finishes.
     */
    val binding: AdviceItemBinding2 = AdviceItemBinding2.inflate(LayoutInflater.from(context), this, true)

    init {
        // These are width-filling, height-wrapping LinearLayout params, set before any parent adds
        // the view.
        layoutParams = LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT)
    }

    fun setStoryItemView(itemView: AdviceOfDayItemModel, showContainer: Boolean) {
        binding.indicator.bindRecommendation(showContainer, itemView, true)
    }

    fun setAdviceItemView(storyView: CompanyInfo?, showContainer: Boolean) {
        binding.indicator.hide(showContainer, storyView, true)
    }

    fun setOpinionItemView(itemView: StoryEventItemModel, showContainer: Boolean) {
        binding.indicator.bindAdviceItem(showContainer, itemView, true)
    }

    fun setTrendItemView(itemView: StoryFolderItemModel, showContainer: Boolean) {
        binding.indicator.bindDetailItem(showContainer, itemView, true)
    }

    fun setPremiumItemView(itemView: StoryItemModel, showContainer: Boolean) {
        binding.indicator.bindSummaryItem(showContainer, itemView, true)
    }

    fun setAdviceUnknownItemView(showContainer: Boolean) {
        binding.indicator.setStoryAdviceUnknown(showContainer)
    }

    fun setHeader(header: QuoteItem) {
        binding.label.text = header.name
        // The quoted parts of the pattern insert the literal text "H ", "mn " and "s" after the
        // hour, minute and second fields.
        val formattedTime = DateUtils2.formatStringDate(header.date, "dd/MM/yyyy - HH'H 'mm'mn 'ss's'")
        // With symbol "ABC", isin "X1", marketPlace "P" and srdCode "1", this gives "ABC - X1/P /
        // SRD \t <time>". Any other srdCode, including null, gives "SRD LONG" instead.
        val valueText = header.symbol + " - " +
                header.isin + "/" + header.marketPlace +
                if (header.srdCode == "1") " / SRD \t $formattedTime" else " / SRD LONG \t $formattedTime"
        binding.valueText.text = valueText

        val subtitleText = String.format(resources.getString(com.welrenia.android.R.string.value_header_subtitle_text),
                header.lastValue, header.currencySymbol)
        binding.subtitle.text = subtitleText

        // variationIcon is used as a color resource id, and MULTIPLY tints the note's existing
        // background with that color.
        binding.note.background.setColorFilter(ContextCompat.getColor(context, header.variationIcon), PorterDuff.Mode.MULTIPLY)

        val noteText = String.format(resources.getString(com.welrenia.android.R.string.value_header_note_text), header.variation)
        binding.note.text = noteText
        // The extra row is made visible on every call, so it shows once a header has been bound.
        binding.extraRow.visibility = View.VISIBLE
    }
}
