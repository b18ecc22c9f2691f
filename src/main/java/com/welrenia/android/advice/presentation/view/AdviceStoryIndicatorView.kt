/*
 * Draws a single tappable label that shows either a recommendation's label in that
 * recommendation's colour or a default call-to-action, whose look depends on a boolean styling
 * attribute. The init block reads that attribute, inflates the layout into this view, looks up the
 * label and applies the default style. It must do these in that order, because the style needs
 * both the flag and the label. The two bind methods make the view visible and switch between the
 * two looks, and only bindStoryItem keeps its model, which the click handler reads. A click opens
 * the subscription screen unless the session profile has advice access.
 */
package com.welrenia.android.advice.presentation.view

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.PorterDuff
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
import app.advice.AdviceOfDayItemModel
import app.advice.StoryItemModel
import app.styles.StyleableIds
import app.util.UserSession
import com.welrenia.android.R
import com.welrenia.android.advice.model.Recommendation
import com.welrenia.android.user.ui.activity.SubscriptionActivity
import androidx.core.content.ContextCompat as ColorCompat
import androidx.core.content.res.ResourcesCompat as ImageRequestOptions
import java.util.Locale

@SuppressLint("CustomViewStyleable")
class AdviceStoryIndicatorView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = -1
) : FrameLayout(context, attrs, defStyleAttr) {

    /**
     * Set in findViews during init, and every styling method writes to it, so none of them may run
     * before init has finished.
     */
    private lateinit var label: TextView
    /**
     * Only bindStoryItem assigns this, so it stays null when the view was bound through
     * bindStoryItemModel.
     */
    private var storyItem: StoryItemModel? = null
    private var useDarkStyle = false

    init {
        val typedArray = context.obtainStyledAttributes(attrs, StyleableIds.storyIndicator)
        // Reads attribute index 0 of the storyIndicator set. The array is recycled right after, so
        // it has to be read first.
        useDarkStyle = typedArray.getBoolean(0, false)
        typedArray.recycle()
        // The layout is attached to this view, so findViews can look the label up directly on it.
        inflateLayout()
        findViews()
    }

    private fun findViews() {
        label = findViewById(R.id.label)
        applyDefaultStyle()
    }

    private fun inflateLayout() {
        LayoutInflater.from(context).inflate(R.layout.advice_story_indicator_view, this, true)
    }

    private fun applyDefaultStyle() {
        if (useDarkStyle) {
            label.background = ColorCompat.getDrawable(context, R.drawable.label_background_full)
            // MULTIPLY tints the background drawable by multiplying each of its pixels with
            // colorPrimary.
            label.background.setColorFilter(
                ColorCompat.getColor(context, R.color.colorPrimary),
                PorterDuff.Mode.MULTIPLY
            )
            label.setCompoundDrawablesWithIntrinsicBounds(
                ImageRequestOptions.getDrawable(
                    resources,
                    R.drawable.dot_arrow, null
                ), null, null, null
            )
            // Values are raw pixels: 20 px on the right, and zero on the left, top and bottom.
            label.setPadding(0, 0, 20, 0)

            val text = context.getString(R.string.view_advice)
            val spannableString =
                SpannableString(text.uppercase(Locale.getDefault()))
            // Bolds the final 11 characters of the uppercased text, so the string must be at least
            // that long. The colour span that follows then covers the whole text.
            spannableString.setSpan(StyleSpan(Typeface.BOLD), spannableString.length - 11, spannableString.length, Spanned.SPAN_INCLUSIVE_INCLUSIVE)
            spannableString.setSpan(ForegroundColorSpan(ColorCompat.getColor(context, R.color.buttonTextColor)), 0, spannableString.length, Spanned.SPAN_INCLUSIVE_INCLUSIVE)
            label.text = spannableString
        } else {
            label.background = ColorCompat.getDrawable(context, R.drawable.label_background_round)
            label.background.setColorFilter(
                ColorCompat.getColor(context, R.color.colorPrimary),
                PorterDuff.Mode.MULTIPLY
            )
            // The non-dark look puts the arrow on the right instead of the left.
            label.setCompoundDrawablesWithIntrinsicBounds(
                null,
                null,
                ImageRequestOptions.getDrawable(
                    resources,
                    R.drawable.arrow_right,
                    null
                ),
                null
            )
            val text = context.getString(R.string.view_advice_2)
            val spannableString =
                SpannableString(text.uppercase(Locale.getDefault()))
            spannableString.setSpan(ForegroundColorSpan(ColorCompat.getColor(context, R.color.colorPrimary)),
                0,
                spannableString.length,
                Spanned.SPAN_INCLUSIVE_INCLUSIVE)
            label.text = spannableString
        }
        // Both looks share this listener, and the handler receives this view so it can reach
        // storyItem and the context.
        label.setOnClickListener { view -> onIndicatorClick(this, view) }
    }

    /**
     * With the flag true, the label shows the recommendation: compound drawables are removed,
     * padding is set to 6, 3, 6, 3 pixels, the background is round and tinted, and the text is
     * bold and coloured with the recommendation's colour. With the flag false, the default look is
     * restored, which also resets the text and the click listener.
     */
    fun bindStoryItemModel(boolean: Boolean, storyItemModel: AdviceOfDayItemModel, isClickable: Boolean) {
        visibility = View.VISIBLE
        label.isClickable = isClickable
        val recommendation = storyItemModel.advice.recommendation
        if (boolean) {
            label.setCompoundDrawables(null, null, null, null)
            label.setPadding(6, 3, 6, 3)
            label.background = ColorCompat.getDrawable(context, R.drawable.label_background_round)
            // The recommendation's getColor result is used as a colour resource id and resolved
            // here through the context.
            label.background.setColorFilter(ColorCompat.getColor(context, recommendation.getColor()), PorterDuff.Mode.MULTIPLY)
            val spannableString = SpannableString(recommendation.getLabel().uppercase(Locale.getDefault()))
            spannableString.setSpan(StyleSpan(Typeface.BOLD), 0, spannableString.length, Spanned.SPAN_INCLUSIVE_INCLUSIVE)
            spannableString.setSpan(ForegroundColorSpan(ColorCompat.getColor(context, recommendation.getColor())),
                0,
                spannableString.length,
                Spanned.SPAN_INCLUSIVE_INCLUSIVE)
            label.text = spannableString
            label.setTextColor(ColorCompat.getColor(context, recommendation.getColor()))
        } else {
            applyDefaultStyle()
        }
    }

    /**
     * Applies the same styling as bindStoryItemModel, but first keeps the model in storyItem for
     * the click handler.
     */
    fun bindStoryItem(boolean: Boolean, storyItemModel: StoryItemModel, isClickable: Boolean) {
        visibility = View.VISIBLE
        label.isClickable = isClickable
        storyItem = storyItemModel
        val recommendation = storyItemModel.advice.recommendation
        if (boolean) {
            label.setCompoundDrawables(null, null, null, null)
            label.setPadding(6, 3, 6, 3)
            label.background = ColorCompat.getDrawable(context, R.drawable.label_background_round)
            label.background.setColorFilter(ColorCompat.getColor(context, recommendation.getColor()), PorterDuff.Mode.MULTIPLY)
            val spannableString = SpannableString(recommendation.getLabel().uppercase(Locale.getDefault()))
            spannableString.setSpan(StyleSpan(Typeface.BOLD), 0, spannableString.length, Spanned.SPAN_INCLUSIVE_INCLUSIVE)
            spannableString.setSpan(ForegroundColorSpan(ColorCompat.getColor(context, recommendation.getColor())),
                                    0,
                                    spannableString.length,
                                    Spanned.SPAN_INCLUSIVE_INCLUSIVE)
            label.text = spannableString
            label.setTextColor(ColorCompat.getColor(context, recommendation.getColor()))
        } else {
            applyDefaultStyle()
        }
    }


    fun setVisible(visible: Boolean) {
        // GONE also removes the view from layout, unlike INVISIBLE.
        visibility = if (visible) View.VISIBLE else View.GONE
    }

    companion object {
        /**
         * A null profile counts as no access, so a session with no profile also goes to the
         * subscription screen.
         */
        private fun onIndicatorClick(indicator: AdviceStoryIndicatorView, v: View) {
            val userProfile = UserSession.profile
            if (userProfile != null && userProfile.permission.hasAccessToAdvice()) {
                // Users with advice access: the click has no action
                val selectedItem = indicator.storyItem
            } else {
                indicator.context.startActivity(SubscriptionActivity.createIntent(indicator.context))
            }
        }
    }
}
