/*
 * Shows one related story as a compact, clickable preview inside StoryItemView's action row. It
 * displays a headline, an optional label and a badge that is hidden for the last item, and a click
 * opens the detail screen for that story's id. The binding inflates the layout when the object is
 * built. Init then sets full-width layout params and looks up the title and subtitle views by id,
 * so bind works only on a fully constructed view.
 */
package app.story.view

import android.content.Context
import android.view.LayoutInflater
import android.widget.FrameLayout
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.view.isGone
import androidx.core.view.isVisible
import app.advice.StoryItemModel
import app.ui.binding.ConstraintLayoutBinding
import com.welrenia.android.R
import com.welrenia.android.story.presentation.activity.StoryDetailActivity

class StoryPreviewView(context: Context) : FrameLayout(context) {

    private val binding = ConstraintLayoutBinding.inflate(
        LayoutInflater.from(context), this, true
    )

    /**
     * Found by id in bindViews; if the layout lacks it, it stays null and bind skips the headline.
     */
    private var titleView: AppCompatTextView? = null
    private var subtitleView: AppCompatTextView? = null

    /**
     * The binding initializer is declared above, so it runs before this block, and findViewById
     * can see the inflated children.
     */
    init {
        setupLayout()
        bindViews()
    }

    private fun bindViews() {
        titleView = findViewById(R.id.title_view)
        subtitleView = findViewById(R.id.subtitle_view)
    }

    private fun setupLayout() {
        layoutParams = LayoutParams(
            LayoutParams.MATCH_PARENT,
            LayoutParams.WRAP_CONTENT
        )
    }

    fun bind(storyItem: StoryItemModel, isLastItem: Boolean) {
        titleView?.text = storyItem.buildHeadline(
            showLockedIcon = true,
            showInstrumentName = false
        )

        // Both branches set the badge's visibility, so a reused preview never keeps a stale badge.
        if (isLastItem) {
            binding.badge.isGone = true
        } else {
            binding.badge.isVisible = true
        }

        if (storyItem.hasLabel()) {
            binding.primaryText.isVisible = true
            binding.primaryText.text = storyItem.label.getName()
        } else {
            binding.primaryText.isGone = true
        }

        // Each bind replaces the listener, so a click always opens the story bound most recently.
        setOnClickListener {
            StoryDetailActivity.start(context, storyItem.id)
        }
    }
}
