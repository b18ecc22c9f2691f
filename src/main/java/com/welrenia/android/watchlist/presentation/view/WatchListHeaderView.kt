/*
 * A full-width header that shows a watchlist name, two count texts and an image. bind sets all of
 * these at once. setTitle and showImage change only the name or the image visibility afterwards.
 */
package com.welrenia.android.watchlist.presentation.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import app.ui.binding.ImageTextBinding
import validity.ValidityChecker

class WatchListHeaderView(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs) {

    /**
     * Inflated and attached to this view during property initialization, which runs before the
     * init block.
     */
    private val binding = ImageTextBinding.inflate(LayoutInflater.from(context), this, true)

    init {
        layoutParams = LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT)
    }

    /**
     * The image shows only for a non-null id that ValidityChecker marks protected. upCount goes to
     * thirdText and downCount to secondText.
     */
    fun bind(watchListId: Long?, name: String, upCount: String, downCount: String) {
        if (watchListId != null && ValidityChecker.isProtected(watchListId)) {
            binding.image.visibility = View.VISIBLE
        } else {
            binding.image.visibility = View.GONE
        }
        binding.firstText.text = name
        binding.thirdText.text = upCount
        binding.secondText.text = downCount
    }

    /**
     * Changes only firstText; the counts and the image are left as they are.
     */
    fun setTitle(name: String) {
        binding.firstText.text = name
    }

    /**
     * Forces the image visible whatever the protection check found, until the next bind call
     * re-evaluates it.
     */
    fun showImage() {
        binding.image?.visibility = View.VISIBLE
    }

}
