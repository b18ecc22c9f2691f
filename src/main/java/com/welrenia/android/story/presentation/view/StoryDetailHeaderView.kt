/*
 * Story card header for the detail screen. setStory fills the instrument name and binds the advice
 * indicator to the current profile. setAdvice fills the quote value, its variation and its
 * description. The hide and show methods toggle the title and header row, and the footer row,
 * separately.
 */
package com.welrenia.android.story.presentation.view

import android.content.Context
import android.graphics.PorterDuff
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import androidx.core.content.ContextCompat
import app.ui.binding.StoryItemBinding
import app.advice.StoryItemModel
import app.stream3.QuoteItemModel as QuoteItem
import app.util.UserSession

class StoryDetailHeaderView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs) {

    private val binding: StoryItemBinding =
            StoryItemBinding.inflate(LayoutInflater.from(context), this, true)


    fun hideHeaderBadge() {

        binding.footerRow.visibility = View.GONE

    }

    fun hideAdviceSection() {

        // INVISIBLE keeps the title's space in the layout while the header row collapses
        // completely.
        binding.titleView.visibility = View.INVISIBLE
        binding.headerRow.visibility = View.GONE

    }

    fun showAdviceSection() {

        binding.titleView.visibility = View.VISIBLE
        binding.headerRow.visibility = View.VISIBLE

    }

    fun setAdvice(advice: QuoteItem) {
        binding.secondText?.text = advice.formatValue
        binding.thirdText?.text = advice.formatVariation
        binding.titleView?.text = advice.describe()

        // Tints the variation background with the quote's variation colour by multiplying it.
        binding.thirdText?.background?.setColorFilter(ContextCompat.getColor(context,
                advice.variationColor),
                PorterDuff.Mode.MULTIPLY)

    }

    fun setStory(story: StoryItemModel) {

        // The footer is shown even when there are no instruments; in that case the name and
        // indicator are left unchanged.
        binding.footerRow.visibility = VISIBLE
        if (!story.instruments.isEmpty()) {
            binding.firstText?.text = story.instruments[0].getName()
            val profile = UserSession.getProfile()
            binding.footerRow?.visibility = View.VISIBLE
            // Non-advice stories hide the indicator; advice stories bind it as not clickable,
            // connected only when the profile has advice access.
            if (!story.isInstrumentAdvice) {
                binding.storyIndicator?.visibility = View.GONE
            } else {
                if (profile != null) {
                    binding.storyIndicator?.bind(profile.hasAdviceAccess(), story, false)

                } else {
                    // A missing profile is bound as not connected, which shows the locked style.
                    binding.storyIndicator?.bind(false, story, false)

                }
            }
        }
    }

    init {
        layoutParams = LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT)
    }
}
