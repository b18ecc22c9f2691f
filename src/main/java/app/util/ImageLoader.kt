/*
 * Loads an image model into an ImageView through Glide from the URL built for the requested ratio,
 * showing a grey placeholder while loading and on failure; an invalid model hides the view
 * instead.
 */
package app.util

import android.view.View
import android.widget.ImageView
import app.advice.ImageItemModel
import com.bumptech.glide.Glide
import com.welrenia.android.R

object ImageLoader {

    fun load(imageView: ImageView, imageModel: ImageItemModel, format: ImageRatio) {
        if (imageModel.isValid) {
            Glide.with(imageView.context)
                .load(imageModel.buildUrl(format))
                .placeholder(R.drawable.grey_shape_placeholder)
                .error(R.drawable.grey_shape_placeholder)
                .into(imageView)
        } else {
            imageView.visibility = View.GONE
        }
    }
}
