/*
 * Advice block for a story detail. setAdvice reads the current profile: with advice access it
 * shows the description and a connected indicator; without it, it hides the return, the
 * description and the indicator. The header text is always set from the advice, tinted white.
 */
package com.welrenia.android.story.presentation.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import androidx.core.content.ContextCompat
import com.welrenia.android.R
import app.ui.binding.StoryAdviceItemBinding
import app.advice.StoryItemModel
import app.util.UserSession

class StoryDetailAdviceView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs) {

    private val binding: StoryAdviceItemBinding =
            StoryAdviceItemBinding.inflate(LayoutInflater.from(context), this, true)


    fun setAdvice(story: StoryItemModel) {
        val profile = UserSession.getProfile()
        // A potential return of exactly 0 hides the first line instead of showing a zero value.
        if (story.advice.potentialReturn == 0f) {
            binding.firstText.visibility = View.GONE
        } else {
            // The float is passed as the format argument of the potential_return string.
            binding.firstText.text = resources.getString(R.string.potential_return, story.advice.potentialReturn)
            binding.firstText.visibility = View.VISIBLE
        }
        if (profile != null && profile.hasAdviceAccess()) {
            binding.secondText.text = story.advice.description
            binding.storyIndicator.bind(true, story, false)
        } else {
            binding.secondText.visibility = View.GONE
            // This overrides the potential-return visibility set above, so users without access
            // never see that line.
            binding.firstText.visibility = View.GONE
            binding.storyIndicator.visibility = View.GONE
        }
        // Set in both branches, so the header shows whatever the access state.
        binding.thirdText.text = story.advice.buildHeader(ContextCompat.getColor(context, R.color.white))
    }

    init {
        layoutParams = LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT)
    }
}
