/*
 * Renders a story or a folder story as a row with a 16:9 image, a headline, an optional label and
 * up to two related-story previews. The constructor inflates the layout and then looks up the
 * child views, so the fields are set before setViewModel runs. setViewModel chooses a branch by
 * item type. The two branches fill the same views in the same way and differ only in the model
 * class and the title builder. Any other type leaves the views as they were.
 */
package app.story.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.LinearLayoutCompat
import app.util.ImageLoader
import app.util.ImageRatio
import com.welrenia.android.R
import com.welrenia.android.app.common.model.StreamItem
import com.welrenia.android.app.common.model.StreamItemType
import app.advice.StoryFolderItemModel
import app.advice.StoryItemModel

/**
 * The interface is named in full because, inside this package, the simple name StreamItemView
 * resolves to the class of that name.
 */
class FolderStreamItemView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = -1
) : FrameLayout(context, attrs, defStyleAttr), app.stream.view2.StreamItemView {

    var container: LinearLayoutCompat? = null
    var image: ImageView? = null
    var titleText: AppCompatTextView? = null
    var labelText: AppCompatTextView? = null

    var listener: FolderItemListener? = null

    init {
        inflateLayout()
        bindViews()
    }

    /**
     * Must run after inflateLayout, because the ids are searched among the children that inflation
     * added; a missing id leaves its field null.
     */
    private fun bindViews() {
        container = findViewById(R.id.container)
        image = findViewById(R.id.image)
        titleText = findViewById(R.id.title)
        labelText = findViewById(R.id.label)
    }

    private fun inflateLayout() {
        LayoutInflater.from(context).inflate(R.layout.item_list_folder, this, true)
        layoutParams =
            LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
    }

    override fun setViewModel(streamItem: StreamItem) {
        when (streamItem.type) {
            StreamItemType.STORY -> {
                val model = streamItem as StoryItemModel
                // The !! operator throws NullPointerException if the layout has no title or image
                // view, while the label and container are skipped quietly through ?.
                titleText!!.text = model.buildHeadline(true, false)
                ImageLoader.load(image!!, model.image, ImageRatio.RATIO_16_9_1280)
                if (model.hasLabel()) {
                    labelText?.text = model.label.getName()
                    labelText?.visibility = View.VISIBLE
                } else {
                    labelText?.visibility = View.GONE
                }
                // Removes previews from an earlier bind so a reused view does not accumulate them.
                container?.removeAllViews()
                if (model.hasRelatedStories()) {
                    container?.visibility = View.VISIBLE
                    // i counts the previews made, and only the first two related stories get one.
                    // The flag passed to bind is true when ++i equals the list size. With 2
                    // related stories the second preview gets true, and with 1 story the only
                    // preview does. With 3 or more, i stops at 2, so no preview gets true.
                    var i = 0
                    model.relatedStories.forEach { relatedItem ->
                        if (i < 2) {
                            val relatedStory = relatedItem as StoryItemModel
                            val previewView = StoryPreviewView(context)
                            previewView.bind(
                                relatedStory,
                                model.relatedStories.size == ++i
                            )
                            container?.addView(previewView)
                        }
                    }
                } else {
                    container?.visibility = View.GONE
                }
            }
            // Same steps as STORY, but the title comes from buildTitle on a StoryFolderItemModel.
            StreamItemType.FOLDER_STORY -> {
                val model = streamItem as StoryFolderItemModel
                titleText!!.text = model.buildTitle(true, false)
                ImageLoader.load(image!!, model.image, ImageRatio.RATIO_16_9_1280)
                if (model.hasLabel()) {
                    labelText?.text = model.label.getName()
                    labelText?.visibility = View.VISIBLE
                } else {
                    labelText?.visibility = View.GONE
                }
                container?.removeAllViews()
                if (model.hasRelatedStories()) {
                    container?.visibility = View.VISIBLE
                    var i = 0
                    model.relatedStories.forEach { relatedItem ->
                        if (i < 2) {
                            val relatedStory = relatedItem as StoryItemModel
                            val previewView = StoryPreviewView(context)
                            previewView.bind(
                                relatedStory,
                                model.relatedStories.size == ++i
                            )
                            container?.addView(previewView)
                        }
                    }
                } else {
                    container?.visibility = View.GONE
                }
            }
            else -> {}
        }
    }

    interface FolderItemListener {
    }

}
