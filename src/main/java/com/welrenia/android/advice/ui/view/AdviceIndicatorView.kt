/*
 * Draws a label that marks an article as advice, in one of three looks: a compact banner, a
 * regular label, or the recommendation's own label and colour. The compact flag is read once in
 * the constructor, before the layout is inflated and the text view found; updateStyle then draws
 * the compact or regular look and sets the click listener. bindAdvice remembers the item when it
 * is a FullArticleItem. Clicking then opens that article for users whose profile grants advice
 * access, and the subscription screen for everyone else.
 */
package com.welrenia.android.advice.ui.view

import android.content.Context
import android.graphics.Typeface
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import com.welrenia.android.R
import com.welrenia.android.article.ui.activity.ArticleActivity
import com.welrenia.android.user.ui.activity.SubscriptionActivity
import androidx.core.content.ContextCompat as ColorCompat
import app.folder.FullArticleItem
import androidx.core.content.res.ResourcesCompat as ImageRequestOptions
import app.section.ItemView
import app.util.UserSession
import app.stream.model2.RichStreamItem
import app.styles.StyleableIds
import java.util.Locale

/**
 * Widget to indicate that an article represents (financial) advice.
 *
 * When this view is clicked and the user has no access to advice, the subscription screen
 * is opened instead.
 */
class AdviceIndicatorView : FrameLayout, ItemView {

    /**
     * Set in bindViews during construction; every later method dereferences it with !!, so it must
     * not be used before the constructor finishes.
     */
    private var textView: TextView? = null

    /**
     * Null when the last bound item was not a FullArticleItem; a click by a user with access then
     * opens nothing.
     */
    private var advice: FullArticleItem? = null
    private var compact: Boolean = false

    /**
     * @see View.View
     */
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, -1)

    /**
     * @see View.View
     */
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        // Attribute index 0 of the styleable set is read as the compact flag, defaulting to false;
        // the typed array is recycled right after.
        val styledAttributes = context.obtainStyledAttributes(attrs, StyleableIds.AdviceIndicatorView)
        compact = styledAttributes.getBoolean(0, false)
        styledAttributes.recycle()
        inflateLayout()
        bindViews()
    }

    /**
     * Attaches the layout directly to this frame, so findViewById in bindViews can see its views.
     */
    fun inflateLayout() {
        LayoutInflater.from(context).inflate(R.layout.view_advice_indicator, this, true)
    }

    fun bindViews() {
        textView = findViewById<TextView>(R.id.advice_container)

        updateStyle()
    }

    /**
     * Both branches tint the background with a MULTIPLY filter. The compact look puts its icon at
     * the start, the regular look puts its icon at the end. Each branch uppercases its label in
     * the default locale and colours the whole text with one span.
     */
    fun updateStyle() {
        if (compact) {
            textView!!.background = ColorCompat.getDrawable(context, R.drawable.advice_label_background_inverted)
            textView!!.background.setColorFilter(ColorCompat.getColor(context, R.color.primaryLightColorHighLighted), android.graphics.PorterDuff.Mode.MULTIPLY)
            textView!!.setCompoundDrawablesWithIntrinsicBounds(ImageRequestOptions.getDrawable(resources, R.drawable.ic_close_btn_banner, null), null, null, null)
            textView!!.setPadding(0,0,20,0)
            // The uppercased title needs at least 11 characters, or the bold span gets a negative
            // start and setSpan throws. For example, with 20 characters the bold covers indexes 9
            // to 19.
            val trimmedLabel = context.getString(R.string.recommendation_guidelines_banner_title).uppercase(Locale.getDefault())
            val labelSpannable = SpannableString(trimmedLabel)
            // the last 11 characters of the banner title are bold
            labelSpannable.setSpan(StyleSpan(Typeface.BOLD), labelSpannable.length - 11, labelSpannable.length, Spanned.SPAN_INCLUSIVE_INCLUSIVE)
            val colorWhite = ColorCompat.getColor(context, R.color.advice_dark)
            labelSpannable.setSpan(ForegroundColorSpan(colorWhite), 0, labelSpannable.length, Spanned.SPAN_INCLUSIVE_INCLUSIVE)
            textView!!.text = labelSpannable
        } else {
            textView!!.background = ColorCompat.getDrawable(context, R.drawable.advice_label_background)
            textView!!.background.setColorFilter(ColorCompat.getColor(context, R.color.primaryLightColorHighLighted), android.graphics.PorterDuff.Mode.MULTIPLY)
            textView!!.setCompoundDrawablesWithIntrinsicBounds(null, null, ImageRequestOptions.getDrawable(resources, R.drawable.ic_recommended_label, null), null)
            val trimmedLabel = context.getString(R.string.advice_indicator_view_label).uppercase(Locale.getDefault())
            val labelSpannable = SpannableString(trimmedLabel)
            val colorWhite = ColorCompat.getColor(context, R.color.primaryLightColorHighLighted)
            labelSpannable.setSpan(ForegroundColorSpan(colorWhite), 0, labelSpannable.length, Spanned.SPAN_INCLUSIVE_INCLUSIVE)
            textView!!.text = labelSpannable
        }
        // Replaces any earlier listener, so repeated calls leave only one.
        textView!!.setOnClickListener { this.onAdviceClick(it) }
    }

    private fun onAdviceClick(view: View) {
        val currentUserProfile = UserSession.getProfile()
        // Access needs both a signed-in profile and the advice permission; a missing profile is
        // sent to the subscription screen.
        if (currentUserProfile != null && currentUserProfile.permission.hasAccessToAdvice()) {
            advice?.run {
                context.startActivity(ArticleActivity.createIdIntent(context, advice!!.id))
            }
        } else {
            context.startActivity(SubscriptionActivity.createIntent(context))
        }
    }

    /**
     * Delegates unchanged to bindAdvice.
     */
    override fun update(showRecommendation: Boolean, viewModel: RichStreamItem, clickable : Boolean) {
        bindAdvice(showRecommendation, viewModel, clickable)
    }

    fun bindAdvice(showRecommendation: Boolean, viewModel: RichStreamItem, clickable : Boolean) {
        // Always makes the view visible, even if setVisible(false) hid it earlier.
        visibility = View.VISIBLE
        textView!!.isClickable = clickable
        if (viewModel is FullArticleItem) {
            advice = viewModel
            val recommendation = viewModel.meta.recommendation
            if(showRecommendation) {
                // Recommendation look: no icons, padding of 6 and 3 pixels, a background tinted
                // with the recommendation colour, and a bold uppercased label in that same colour.
                textView!!.setCompoundDrawables(null, null, null, null)
                textView!!.setPadding(6,3,6,3)
                textView!!.background = ColorCompat.getDrawable(context, R.drawable.advice_label_background)
                textView!!.background.setColorFilter(ColorCompat.getColor(context, recommendation.color), android.graphics.PorterDuff.Mode.MULTIPLY)
                val trimmedLabel = recommendation.label.uppercase(Locale.getDefault())
                val labelSpannable = SpannableString(trimmedLabel)
                labelSpannable.setSpan(StyleSpan(Typeface.BOLD), 0, labelSpannable.length, Spanned.SPAN_INCLUSIVE_INCLUSIVE)
                val colorFffff = ColorCompat.getColor(context, recommendation.color)
                labelSpannable.setSpan(ForegroundColorSpan(colorFffff), 0, labelSpannable.length, Spanned.SPAN_INCLUSIVE_INCLUSIVE)
                textView!!.text = labelSpannable
                textView!!.setTextColor(ColorCompat.getColor(context, recommendation.color))
            } else {
                updateStyle()
            }
        } else {
            // A non-article item with showRecommendation true leaves the text, icons and colours
            // from the previous binding as they are.
            advice = null
            if(!showRecommendation){
                updateStyle()
            }
        }
        // Set again because setOnClickListener in updateStyle makes the view clickable, which
        // would undo a false set above.
        textView!!.isClickable = clickable
    }

    override fun setVisible(visible: Boolean) {
        // GONE also frees the space in the layout, unlike INVISIBLE.
        visibility = if (visible) View.VISIBLE else View.GONE
    }
}
