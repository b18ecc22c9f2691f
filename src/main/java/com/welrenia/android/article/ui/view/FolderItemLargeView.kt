/*
 * Displays one stream entry as a large card with a title, summary, date and optional image, taking
 * those fields from either of two item model kinds. The constructor inflates the layout and looks
 * up the child views once. setViewModel then writes into those cached views each time an item is
 * bound, so the lookups must finish before any binding. Items of any other type leave the views
 * unchanged.
 */
package com.welrenia.android.article.ui.view

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView
import app.advice.StoryFolderItemModel
import app.stream.model2.RichStreamItem
import app.stream.view2.StreamItemView
import app.stream4.EmptyStreamItem
import app.util.ImageRatio
import com.bumptech.glide.Glide
import com.welrenia.android.app.common.model.StreamItem
import androidx.core.content.res.ResourcesCompat as ImageRequestOptions
import com.welrenia.android.R

class FolderItemLargeView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = -1
) : FrameLayout(context, attrs, defStyle),
    StreamItemView {

    // title
    private var titleView: AppCompatTextView? = null
    // description
    private var summaryView: TextView? = null
    // publication
    private var dateView: TextView? = null
    // media
    private var imageView: ImageView? = null

    /**
     * inflateLayout must run before initViews, because findViewById only finds the children once
     * the layout is attached to this view.
     */
    init {
        inflateLayout()
        initViews()
    }

    private fun initViews() {
        imageView = findViewById(R.id.fld_iv_image)
        titleView = findViewById(R.id.fld_title)
        summaryView = findViewById(R.id.fld_summary)
        dateView = findViewById(R.id.fld_publication)
        // The video icon is hidden for this card, and nothing in this class makes it visible
        // again.
        findViewById<View>(R.id.fld_icon_video).visibility = View.GONE
    }

    private fun inflateLayout() {
        LayoutInflater.from(context).inflate(R.layout.item_folder_large, this, true)
        // These params make the card span the full width of its parent and be only as tall as its
        // content.
        layoutParams = LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.MATCH_PARENT,
            LinearLayout.LayoutParams.WRAP_CONTENT
        )
    }

    /**
     * The branch is chosen by the runtime type of streamItem. Both branches fill the same four
     * views and differ only in which model getters supply the text and the image.
     */
    override fun setViewModel(streamItem: StreamItem) {

        if (streamItem is RichStreamItem) {
            titleView!!.text = streamItem.applyStyle(titleView!!, true, false)
            summaryView!!.text = streamItem.subtitle
            // Quoted parts are literal text, so a date of 5 March at 14:07 becomes Le 05/03 à
            // 14h07.
            dateView!!.text = streamItem.formatText("'Le' dd/MM 'à' HH'h'mm")
            val url = streamItem.imageUrl
            // A null or empty URL hides the image view. Because both branches set the visibility,
            // the image state of a previously bound item never carries over.
            if (!TextUtils.isEmpty(url)) {
                // Glide shows this drawable until the image at url has loaded. A null theme loads
                // it without theme attributes.
                val placeholder = ImageRequestOptions.getDrawable(resources, R.drawable.placeholder, null)
                Glide.with(context).load(url).placeholder(placeholder).into(imageView!!)
                imageView!!.contentDescription = streamItem.label
                imageView!!.visibility = View.VISIBLE
            } else imageView!!.visibility = View.GONE
        } else if (streamItem is StoryFolderItemModel) {
            titleView!!.text = streamItem.buildTitle(showLabel = true, isSubscriber = false)
            summaryView!!.text = streamItem.lead
            dateView!!.text = streamItem.getPublicationDateText()
            // Builds the image URL for the ImageRatio.RATIO_16_9_640 size.
            val url = streamItem.image.buildUrl(ImageRatio.RATIO_16_9_640)
            if (!TextUtils.isEmpty(url)) {
                val placeholder = ImageRequestOptions.getDrawable(resources, R.drawable.placeholder, null)
                Glide.with(context).load(url).placeholder(placeholder).into(imageView!!)
                // The image caption becomes the accessibility description.
                imageView!!.contentDescription = streamItem.image.getCaption()
                imageView!!.visibility = View.VISIBLE
            } else imageView!!.visibility = View.GONE
        }
    }

    fun setupData(folder : EmptyStreamItem){
        titleView!!.apply {

        }
    }

}
