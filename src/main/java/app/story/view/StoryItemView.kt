/*
 * Renders one story from a stream as a full-width card with a headline, an optional label, the
 * publication time, a source line, an image, an advice indicator and up to two related-story
 * previews. setViewModel casts the StreamItem to StoryItemModel and sets content and visibility on
 * every child view each time. Because of this, a reused view keeps nothing from the item it showed
 * before. Related stories are added as StoryPreviewView children of the action row, which is
 * cleared first.
 */
package app.story.view

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Typeface
import android.view.LayoutInflater
import android.widget.FrameLayout
import androidx.core.content.ContextCompat
import androidx.core.view.isGone
import androidx.core.view.isVisible
import app.advice.StoryItemModel
import app.stream.view2.StreamItemView
import app.ui.binding.AdviceStoryItemBinding
import app.util.ImageRatio
import app.util.UserSession
import app.util.load
import com.welrenia.android.R
import com.welrenia.android.app.common.model.StreamItem
import java.util.Locale

/**
 * Only a Context constructor exists, so this view is built in code rather than inflated from XML.
 */
@SuppressLint("ViewConstructor")
class StoryItemView(context: Context) : FrameLayout(context), StreamItemView {

    /**
     * Inflates the layout and attaches it directly to this FrameLayout, before init runs.
     */
    private val binding =
        AdviceStoryItemBinding.inflate(LayoutInflater.from(context), this, true)

    init {
        layoutParams = LayoutParams(
            LayoutParams.MATCH_PARENT,
            LayoutParams.WRAP_CONTENT
        )
    }

    /**
     * A null item leaves every view as it was; a non-null item must be a StoryItemModel, or the
     * cast throws.
     */
    override fun setViewModel(item: StreamItem?) {
        item?.also { storyItem ->
            val model = storyItem as StoryItemModel
            binding.subtitleView.text = model.buildHeadline(
                showLockedIcon = true,
                showInstrumentName = false
            )

            // Both branches set visibility, so a label from an earlier item cannot linger.
            if (model.hasLabel()) {
                binding.actionText?.text = model.label.getName()
                binding.actionText?.isVisible = true
            } else {
                binding.actionText?.isGone = true
            }

            val date = model.formatPublicationTime()
            // The title is the formatted time followed by " - ", with the source shown separately
            // in detailView.
            binding.titleView.text = "$date - "

            val source = model.source
            // The match ignores case. Both branches set the typeface and the colour, so the style
            // from the last bind is always replaced.
            if (source.contains("Northwind", ignoreCase = true)) {
                binding.detailView.typeface = Typeface.DEFAULT_BOLD
                binding.detailView.setTextColor(ContextCompat.getColor(context, R.color.black60))
            } else {
                binding.detailView.typeface = Typeface.SANS_SERIF
                binding.detailView.setTextColor(ContextCompat.getColor(context, R.color.orange))
            }

            // An empty source falls back to the general-analysis string, upper-cased with the
            // default locale.
            if (source.isNotEmpty()) {
                binding.detailView.text = source
            } else {
                binding.detailView.text =
                    context.getString(R.string.general_analysis).uppercase(Locale.getDefault())
            }

            binding.iconView.load(model.image, ImageRatio.RATIO_3_2_318)

            val profile = UserSession.getProfile()
            // The indicator shows only for instrument advice when a profile exists and has advice
            // access; a null profile hides it.
            if (model.isInstrumentAdvice && profile?.hasAdviceAccess() == true) {
                binding.storyIndicator?.isVisible = true
                binding.storyIndicator?.bindStoryItem(true, model, true)
            } else {
                binding.storyIndicator?.isGone = true
            }

            // Clearing first stops previews from piling up when the same view is bound again.
            binding.actionRow?.removeAllViews()

            if (model.hasRelatedStories()) {
                binding.actionRow?.isVisible = true

                // Only the first two related stories are shown
                var count = 0
                // The loop walks the whole list, but count only rises when a preview is added, so
                // at most two are built.
                model.relatedStories.forEach { relatedItem ->
                    if (count < 2) {
                        val relatedStoryItem = relatedItem as StoryItemModel
                        val context = context
                        val storyView = StoryPreviewView(context)
                        // The last-item flag compares the list size with count + 1. With one
                        // story, the first preview gets true. With two, only the second does. With
                        // three or more, neither shown preview gets true, because size never
                        // equals 1 or 2.
                        storyView.bind(relatedStoryItem, model.relatedStories.size == count + 1)
                        binding.actionRow?.addView(storyView)
                        count++
                    }
                }
            } else {
                // With no related stories the whole row is hidden, and its children were already
                // removed above.
                binding.actionRow?.isGone = true
            }
        }
    }
}
