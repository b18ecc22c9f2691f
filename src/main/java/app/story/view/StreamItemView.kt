/*
 * Renders a story or a folder story as an article row with a 3:2 image, a headline, an optional
 * label and up to two related-story previews, using the advice_ ids of its layout. The constructor
 * inflates the layout before looking up the views, so setViewModel can reach the children. The two
 * handled branches fill the views the same way, apart from the model class and the title builder.
 * EVENT_STORY and any other type leave the views as they were.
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
 * The interface is qualified because its simple name would resolve here to this class itself.
 */
class StreamItemView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = -1
) : FrameLayout(context, attrs, defStyleAttr), app.stream.view2.StreamItemView {

    var container: LinearLayoutCompat? = null
    var image: ImageView? = null
    var titleText: AppCompatTextView? = null
    var labelText: AppCompatTextView? = null

    init {
        inflateLayout()
        bindViews()
    }

    /**
     * The ids are searched among the children that inflateLayout added, so this must run after it;
     * an id missing from the layout leaves its field null.
     */
    private fun bindViews() {
        container = findViewById(R.id.advice_container)
        image = findViewById(R.id.advice_image)
        titleText = findViewById(R.id.advice_title)
        labelText = findViewById(R.id.advice_label)
    }


    private fun inflateLayout() {
        LayoutInflater.from(context).inflate(R.layout.item_list_article, this, true)
        layoutParams =
            LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
    }

    override fun setViewModel(streamItem: StreamItem) {
        when (streamItem.type) {
            StreamItemType.STORY -> {
                val model = streamItem as StoryItemModel
                // The title and the label use ?. and are skipped when their view is missing, but
                // image!! below throws NullPointerException in that case.
                titleText?.text = model.buildHeadline(true, false)
                if (model.hasLabel()) {
                    labelText?.text = model.label.getName()
                    labelText?.visibility = View.VISIBLE
                } else {
                    labelText?.visibility = View.GONE
                }
                ImageLoader.load(image!!, model.image, ImageRatio.RATIO_3_2_318)
                // Drops previews from the previous bind before new ones are added, since this view
                // may be bound again.
                container?.removeAllViews()
                if (model.hasRelatedStories()) {
                    container?.visibility = View.VISIBLE
                    // Only the first two related stories get previews, and the flag passed to bind
                    // is true when a preview is the last item of the whole related list. One
                    // related story gives true to its single preview, and two give true to the
                    // second. With four, the counter never passes 2, so both previews get false.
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
            StreamItemType.FOLDER_STORY -> {
                // An item tagged FOLDER_STORY that is another class fails here with
                // ClassCastException. Its title comes from buildTitle.
                val model = streamItem as StoryFolderItemModel
                titleText?.text = model.buildTitle(true, false)
                if (model.hasLabel()) {
                    labelText?.text = model.label.getName()
                    labelText?.visibility = View.VISIBLE
                } else {
                    labelText?.visibility = View.GONE
                }
                ImageLoader.load(image!!, model.image, ImageRatio.RATIO_3_2_318)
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
            StreamItemType.EVENT_STORY -> {}
            else -> {}
        }
    }

}
