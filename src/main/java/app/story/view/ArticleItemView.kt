/*
 * Shows a folder story as a full-width row with three parts: an image loaded with Picasso, the
 * built title, and a line holding the publication date and the source. The binding inflates the
 * layout into this view during construction. setViewModel fills that layout each time an item is
 * bound.
 */
package app.story.view

import com.squareup.picasso.Picasso
import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.FrameLayout
import app.stream.view2.StreamItemView
import app.ui.binding.FrameItemBinding
import app.util.ImageRatio
import com.welrenia.android.R
import com.welrenia.android.app.common.model.StreamItem
import app.advice.StoryFolderItemModel

class ArticleItemView(context: Context) : FrameLayout(context), StreamItemView {

    private val binding = FrameItemBinding.inflate(LayoutInflater.from(context), this, true)

    init {
        layoutParams = LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
    }

    override fun setViewModel(item: StreamItem?) {
        // A null item leaves the views unchanged. A non-null item that is not a
        // StoryFolderItemModel throws ClassCastException here.
        val data = (item ?: return) as StoryFolderItemModel
        val imageUrls = data.image
        // With only an else branch, every image is requested at RATIO_16_9_1280.
        val crop = when {
            else -> ImageRatio.RATIO_16_9_1280
        }
        Picasso.get()
            .load(imageUrls.buildUrl(crop))
            .placeholder(R.drawable.image_placeholder)
            .error(R.drawable.image_placeholder)
            .into(binding.iconView)
        binding.detailView.text = data.buildTitle(true, false)
        var title = data.getPublicationDateText()
        // The source is appended only when it is non-empty, giving "date - source"; otherwise the
        // date stands alone.
        if (data.source.length > 0) {
            title += " - " + data.source
        }
        binding.titleView.text = title
    }

}
