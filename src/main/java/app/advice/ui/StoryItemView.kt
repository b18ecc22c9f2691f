/*
 * Renders one story or advice-of-the-day entry as a row in a stream. The constructor inflates the
 * row layout and caches its child views. Either setItemModel or setViewModel then fills the title,
 * meta line, image, excerpt and story indicator from its model. Both setters follow the same steps
 * and gate the indicator on the session profile's advice access.
 */
package app.advice.ui

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView
import app.advice.AdviceOfDayItemModel
import app.advice.StoryItemModel
import app.stream.view2.StreamItemView
import app.util.ImageLoader
import app.util.ImageRatio
import app.util.UserSession
import androidx.core.content.ContextCompat as ColorCompat
import com.welrenia.android.R
import com.welrenia.android.advice.presentation.view.AdviceStoryIndicatorView
import com.welrenia.android.app.common.model.StreamItem

class StoryItemView @JvmOverloads constructor(context: Context) : FrameLayout(context), StreamItemView {

    /**
     * These references stay null until bindViews runs in init, so the !! uses below hold for any
     * constructed instance.
     */
    private var titleView: AppCompatTextView? = null
    private var indicatorView: AdviceStoryIndicatorView? = null
    private var authorView: TextView? = null
    private var subtitleView: TextView? = null
    private var imageView: ImageView? = null

    init {
        // Inflation must come before bindViews, because findViewById only finds the children once
        // the layout is attached to this view.
        inflateLayout()
        bindViews()
    }

    fun inflateLayout() {
        LayoutInflater.from(context).inflate(R.layout.layout_story_item, this, true)
        layoutParams = LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT)
    }

    fun bindViews() {
        titleView = findViewById(R.id.title)
        indicatorView = findViewById<View>(R.id.indicator) as AdviceStoryIndicatorView
        authorView = findViewById(R.id.author)
        subtitleView = findViewById(R.id.excerpt)
        imageView = findViewById(R.id.image)

        // Users without advice access see neither the excerpt nor the story indicator
        val profile = UserSession.getProfile()
        // A null profile hides nothing here, though both setters still hide the indicator in that
        // case; the excerpt stays visible.
        if (profile != null && !profile.hasAdviceAccess()) {
            subtitleView!!.visibility = View.GONE
            indicatorView!!.setVisible(false)
        }
    }


    fun setItemModel(storyItemModel: StoryItemModel) {
        // Any access value other than "subscribers" gives true, and "subscribers" gives false; the
        // flag is the second argument of the headline builder.
        val static = storyItemModel.access != "subscribers"
        titleView!!.text = storyItemModel.buildHeadline(true, static)
        authorView!!.text = storyItemModel.buildMetaLine(ColorCompat.getColor(context, R.color.argyle))
        ImageLoader.load(imageView!!, storyItemModel.image, ImageRatio.RATIO_2_3_310)
        val profile = UserSession.getProfile()
        // Only a present profile with advice access binds the indicator; a null profile or one
        // without access hides it.
        if (profile != null && profile.hasAdviceAccess()) {
            indicatorView!!.bindStoryItem(true, storyItemModel, true)
        } else {
            indicatorView!!.setVisible(false)
        }
        subtitleView!!.text = storyItemModel.advice.description
    }

    override fun setViewModel(item: StreamItem?) {
        if (item != null) {
            // A null item is ignored and the previous content stays; a non-null item that is not
            // an AdviceOfDayItemModel makes this cast throw.
            val advice = item as AdviceOfDayItemModel
            val static = advice.access != "subscribers"
            titleView!!.text = advice.buildTitleSpannable(true, static)
            authorView!!.text = advice.buildSourceSpan(ColorCompat.getColor(context, R.color.argyle))
            ImageLoader.load(imageView!!, advice.image, ImageRatio.RATIO_2_3_310)
            val profile = UserSession.getProfile()
            if (profile != null && profile.hasAdviceAccess()) {
                indicatorView!!.bindStoryItemModel(true, advice, true)
            } else {
                indicatorView!!.setVisible(false)
            }
            subtitleView!!.text = advice.advice.description
        }
    }
}
