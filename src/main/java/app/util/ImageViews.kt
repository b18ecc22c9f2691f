package app.util

import android.widget.ImageView
import app.advice.ImageItemModel

/**
 * Loads the image of a story into this view in the given format (see ImageLoader).
 */
fun ImageView.load(image: ImageItemModel, format: ImageRatio) = ImageLoader.load(this, image, format)
