/*
 * Small label showing a story's advice status. bind() either styles the label with the
 * recommendation's colour and uppercase bold text, or falls back to applyStyle(). applyStyle()
 * shows a locked teaser, whose look depends on lockListMode, and installs the click handler.
 * lockListMode is read from XML attributes in init before inflation, so the first applyStyle()
 * from bindViews uses the attribute value.
 */
package com.welrenia.android.story.presentation.view

import android.content.Context
import android.graphics.PorterDuff
import android.graphics.Typeface
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import com.welrenia.android.R
import com.welrenia.android.article.ui.activity.ArticleActivity
import com.welrenia.android.user.ui.activity.SubscriptionActivity
import app.advice.StoryItemModel
import app.util.UserSession
import java.util.Locale

class StoryAdviceIndicatorView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = -1) : FrameLayout(context, attrs, defStyleAttr) {

    private var label: TextView? = null

    private var story: StoryItemModel? = null

    /**
     * Changes after init take effect only at the next applyStyle(), which bind() calls when not
     * connected.
     */
    var lockListMode: Boolean = false

    /**
     * Binds model data to view
     *
     * @param connected whether the user has access to the advice
     * @param story     advice story
     * @param clickable  if true indicator clickable will be available
     */
    fun bind(connected: Boolean, story: StoryItemModel, clickable: Boolean) {
        // bind() always makes the view visible, even if a parent hid it earlier.
        visibility = View.VISIBLE
        // Sets whether the label takes taps; the click handler itself comes from applyStyle().
        label!!.isClickable = clickable
        this.story = story
        val recommendation = story.advice.recommendation
        if (connected) {
            // Clears any lock icon left by applyStyle before the recommendation style is applied.
            label!!.setCompoundDrawables(null, null, null, null)
            label!!.setPadding(6, 3, 6, 3)
            label!!.background = ContextCompat.getDrawable(context, R.drawable.rounded_stroke_btn)
            // Tints the rounded outline with the recommendation colour by multiplying it.
            label!!.background.setColorFilter(ContextCompat.getColor(context, recommendation.color),
                    PorterDuff.Mode.MULTIPLY)
            // Upper-cases with the default locale, then spans the whole string in bold and the
            // recommendation colour.
            val content = SpannableString(recommendation.getLabel().uppercase(Locale.getDefault()))
            content.setSpan(StyleSpan(Typeface.BOLD), 0, content.length, Spannable.SPAN_INCLUSIVE_INCLUSIVE)
            val colorSpan = ForegroundColorSpan(ContextCompat.getColor(context, recommendation.color))
            content.setSpan(colorSpan, 0, content.length, Spannable.SPAN_INCLUSIVE_INCLUSIVE)
            label!!.text = content
            label!!.setTextColor(ContextCompat.getColor(context, recommendation.color))
        } else {
            // Without access, the lock style from applyStyle is applied again, and the click
            // listener is set again with it.
            applyStyle()
        }
    }


    /**
     * Inflates the indicator layout
     */
    private fun inflateLayout() {
        val inflater = LayoutInflater.from(context)
        inflater.inflate(R.layout.story_advice_indicator_view, this, true)
    }

    /**
     * Binds the label view and applies its style
     */
    private fun bindViews() {
        label = findViewById(R.id.label)
        // Runs once from init after inflation, so label is non-null for every later access.
        applyStyle()
    }

    /**
     *  Applies element style based on display mode
     */
    private fun applyStyle() {
        // In list mode the lock icon sits on the left on a gradient outline; otherwise it sits on
        // the right of a rounded outline.
        if (lockListMode) {
            label!!.background = ContextCompat.getDrawable(context, R.drawable.gradient_stroke_btn)
            label!!.background.setColorFilter(ContextCompat.getColor(context, R.color.overlay),
                    PorterDuff.Mode.MULTIPLY)
            label!!.setCompoundDrawablesWithIntrinsicBounds(
                    ResourcesCompat.getDrawable(resources, R.drawable.ic_lock_white_24dp, null), null, null, null)
            label!!.setPadding(0, 0, 20, 0)
            var content = SpannableString(context.getString(R.string.advice_lock_label).uppercase(Locale.getDefault()))
            // Bolds only the last 11 characters of the uppercased lock string, while the white
            // colour covers the whole string.
            content.setSpan(StyleSpan(Typeface.BOLD), content.length - 11, content.length, Spannable.SPAN_INCLUSIVE_INCLUSIVE)
            content.setSpan(ForegroundColorSpan(ContextCompat.getColor(context, R.color.white)), 0, content.length, Spannable.SPAN_INCLUSIVE_INCLUSIVE)

            label!!.text = content
        } else {
            label!!.background = ContextCompat.getDrawable(context, R.drawable.rounded_stroke_btn)
            label!!.background.setColorFilter(ContextCompat.getColor(context, R.color.overlay),
                    PorterDuff.Mode.MULTIPLY)
            label!!.setCompoundDrawablesWithIntrinsicBounds(null, null,
                    ResourcesCompat.getDrawable(resources, R.drawable.ic_lock_black_24dp, null), null)
            var content = SpannableString(context.getString(R.string.financial_advice).uppercase(Locale.getDefault()))
            content.setSpan(ForegroundColorSpan(ContextCompat.getColor(context, R.color.overlay)), 0, content.length, Spannable.SPAN_INCLUSIVE_INCLUSIVE)

            label!!.text = content
        }

        // The handler reads the profile and the current story at click time, so it follows later
        // bind() calls and login changes.
        label!!.setOnClickListener { v ->
            val profile = UserSession.getProfile()
            // A logged-in user without advice access is sent to subscription.
            if (profile != null && profile.isLoggedIn && !profile.hasAdviceAccess()) {
                context.startActivity(SubscriptionActivity.createIntent(context))
            } else if (profile != null && profile.isLoggedIn) {
                val story = story
                if (story != null && !story.instruments.isEmpty()) {
                    context.startActivity(
                            ArticleActivity.createIdIntent(context,
                            story.instruments[0].getId()))
                }
            } else {
                // No profile, or a logged-out profile, also leads to subscription.
                context.startActivity(SubscriptionActivity.createIntent(context))
            }
        }

    }



    init {
        // The typed array is read and recycled before inflation, so applyStyle sees the XML value.
        val a = context.obtainStyledAttributes(attrs, R.styleable.StoryAdviceIndicatorView)
        lockListMode = a.getBoolean(R.styleable.StoryAdviceIndicatorView_lockListMode, false)

        a.recycle()
        inflateLayout()
        bindViews()
    }
}
