/*
 * Fills a home-page card from a StreamItem that must be a VideoViewModel, putting its text into
 * the inflated CardItemBinding and loading its large image with Glide. Callers register a
 * VideoClickListener with setListener, and each bind makes the card report the bound video's key
 * on tap. setViewModel is the stream entry point, and it binds with animate false.
 */
package com.welrenia.android.video.ui.view

import androidx.core.content.res.ResourcesCompat as ImageRequestOptions
import android.content.Context
import android.graphics.Typeface
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import com.bumptech.glide.Glide
import app.model.video.VideoViewModel
import com.welrenia.android.R
import com.welrenia.android.app.common.model.StreamItem
import androidx.core.content.ContextCompat as ColorCompat
import app.ui.binding.CardItemBinding
import java.util.Locale

/**
 * Display Content item in home page. These are exclusively VideoViewModels.
 */
class HomeVideoView(
    context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs), app.stream.view2.StreamItemView {

    interface VideoClickListener {
        fun onVideoClick(videoKey: String)
    }

    private val binding: CardItemBinding

    init {
        // Inflated with attachToRoot true, so the card layout becomes this frame's child and
        // binding is ready before any bind call.
        binding =
            CardItemBinding.inflate(LayoutInflater.from(context), this, true)
        layoutParams = LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT)
    }

    private var listener: VideoClickListener? = null

    fun setListener(listener: VideoClickListener) {
        this.listener = listener
    }

    /**
     * As a stream row the video is bound without the animated image load.
     */
    override fun setViewModel(item: StreamItem?) = bindItem(item, false)

    /**
     * A null item leaves the view unchanged, so it keeps whatever it showed before. A non-null
     * item that is not a VideoViewModel throws ClassCastException at the cast.
     */
    fun bindItem(item: StreamItem?, animate: Boolean) {
        item?.let {
            val video = item as VideoViewModel
            // Fields are mapped crosswise: title goes to change, description to title, timeLabel
            // to subtitle and author to price.
            binding.change.text = video.title
            binding.title.text = video.description

            binding.subtitle.text = video.timeLabel
            binding.price.text = video.author

            // The author is uppercased with Locale.ROOT before comparing, so "Exemple en vidéo"
            // matches and gets orange bold text, while any other author gets grey normal text.
            // Both branches set colour and style, so a view bound again does not keep the previous
            // style.
            if (video.author.uppercase(Locale.ROOT) == "EXEMPLE EN VIDÉO") {
                binding.price.setTextColor(
                    ColorCompat.getColor(
                        context,
                        R.color.investir_orange
                    )
                )
                binding.price.setTypeface(binding.price.typeface, Typeface.BOLD)
            } else {
                binding.price.setTextColor(
                    ColorCompat.getColor(
                        context,
                        R.color.grey_text
                    )
                )
                binding.price.setTypeface(binding.price.typeface, Typeface.NORMAL)
            }

            // A null or empty imageLarge hides the whole image frame instead of showing a
            // placeholder.
            if (!TextUtils.isEmpty(video.imageLarge)) {
                binding.imageFrame.visibility = View.VISIBLE
                // Only this branch center-crops the image; the other branch loads it without
                // centerCrop.
                if (animate) {
                    Glide.with(context).load(video.imageLarge)
                        .placeholder(R.drawable.image_placeholder)
                        .error(R.drawable.image_placeholder)
                        .centerCrop()
                        .into(binding.icon)
                } else {
                    // The drawable lookup may return null, and in that case the resource-id
                    // placeholder below is used instead.
                    val options = ImageRequestOptions.getDrawable(resources, R.drawable.image_placeholder, null)

                    if (options != null) {
                        Glide.with(context).load(video.imageLarge)
                            .placeholder(options)
                            .error(options)
                            .into(binding.icon)
                    } else {
                        Glide.with(context).load(video.imageLarge)
                            .placeholder(R.drawable.image_placeholder)
                            .error(R.drawable.image_placeholder)
                            .into(binding.icon)
                    }
                }
            } else {
                binding.imageFrame.visibility = View.GONE
            }
            // The listener is replaced on every bind, so a tap reports the key of the video bound
            // last. The listener field is read at tap time, so a null listener makes the tap do
            // nothing.
            this.setOnClickListener { listener?.onVideoClick(video.videoKey) }
            this.visibility = View.VISIBLE
        }
    }
}
