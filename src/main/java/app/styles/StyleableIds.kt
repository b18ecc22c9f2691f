/*
 * Exposes R.styleable arrays under its own names. Each array lists attribute ids in the order that
 * R.styleable's index constants expect when the array is read with obtainStyledAttributes.
 */
package app.styles

import com.welrenia.android.R

/**
 * The attribute sets the custom views read from their layout attributes.
 */
object StyleableIds {
    val bookmarkStreamItemView: IntArray = R.styleable.BookmarkStreamItemView
    val storyIndicator: IntArray = R.styleable.AdviceStoryIndicatorView
    val AdviceIndicatorView: IntArray = R.styleable.AdviceIndicatorView
    val adviceIndicatorAttrs: IntArray = R.styleable.AdviceItemIndicatorView
    val graphicWithButtonHeaderViewAttrs: IntArray = R.styleable.GraphicWithButtonHeaderView
}
