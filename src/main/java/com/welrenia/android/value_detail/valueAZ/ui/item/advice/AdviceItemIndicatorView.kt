/*
 * A compound view that inflates one TextView and styles it either as a coloured recommendation
 * badge or as an advice hint whose look depends on the highlighted flag. The constructor reads the
 * flag, inflates the layout and then calls findViews, which resolves the TextView and applies
 * updateIndicator straight away. Each bind method shows the view and, when isHome is true, paints
 * the badge from the model's recommendation label and colour; otherwise it falls back to
 * updateIndicator. Clicks on the TextView go through IndicatorClickListener to onIndicatorClicked
 * in the companion object.
 */
package com.welrenia.android.value_detail.valueAZ.ui.item.advice

import androidx.core.content.ContextCompat as ColorCompat
import androidx.core.content.res.ResourcesCompat as ResourceDrawables
import app.advice.AdviceOfDayItemModel
import app.advice.StoryEventItemModel
import app.advice.StoryFolderItemModel
import app.advice.StoryItemModel
import app.styles.StyleableIds
import app.util.UserSession
import quote.CompanyInfo

import android.content.Context
import android.content.res.TypedArray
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

import com.welrenia.android.R
import com.welrenia.android.advice.model.Recommendation
import com.welrenia.android.user.ui.activity.SubscriptionActivity

import java.util.Locale

/**
 * Holds one mutable flag plus a reference to the inflated TextView, and restyles that TextView in
 * place on every bind call rather than swapping views.
 */
class AdviceItemIndicatorView : FrameLayout
{
    // Assigned only in findViews, so reading it before the constructor has finished inflating
    // throws UninitializedPropertyAccessException.
    lateinit var indicatorView: TextView
    // Chooses between the two branches of updateIndicator; changing it later has no visible effect
    // until updateIndicator runs again.
    var highlighted = false

    // JvmOverloads generates the one, two and three argument constructors, which lets both code
    // and XML inflation create the view; without attrs, defStyle defaults to -1 and is handed to
    // FrameLayout unchanged.
    @JvmOverloads
    constructor(context: Context, attrs: AttributeSet? = null, defStyle: Int = -1) : super(context, attrs, defStyle) {
        // Index 0 below refers to the first entry of this styleable array, so reordering that
        // array changes which attribute sets highlighted.
        val attributes: TypedArray = context.obtainStyledAttributes(attrs, StyleableIds.adviceIndicatorAttrs)
        highlighted = attributes.getBoolean(0, false)
        // The TypedArray must not be read after recycle, so the flag is copied out first.
        attributes.recycle()
        // Must come before findViews, because findViewById only searches children that this
        // inflation adds.
        inflateLayout()
        findViews()
    }

    // Besides resolving indicatorView, this applies the default style immediately, so a freshly
    // built view already shows the highlighted or paywalled look.
    fun findViews() {
        indicatorView = findViewById(R.id.recommendedIndicatorView)
        updateIndicator()
    }

    fun inflateLayout() {
        // Passing this with attachToRoot true adds the inflated layout as a child of this
        // FrameLayout.
        LayoutInflater.from(context).inflate(R.layout.view_advice_rec_icon, this, true)
    }

    // Resets background, tint, icon and text together, so it also undoes the badge styling left by
    // a previous isHome bind.
    fun updateIndicator() {
        if (highlighted) {
            // if text - is highlighted
            indicatorView.background = ColorCompat.getDrawable(context, R.drawable.background_indicator_remend_selected)
            // MULTIPLY multiplies the drawable's pixels by the ice colour, tinting the new
            // background without replacing its shape.
            indicatorView.background.setColorFilter(ColorCompat.getColor(context, R.color.ice), PorterDuff.Mode.MULTIPLY)
            indicatorView.setCompoundDrawablesWithIntrinsicBounds(ResourceDrawables.getDrawable(resources, R.drawable.ic_post_header_buy,
                null), null, null, null)
            // Values are in pixels, not dp, so the right gap of 20 looks narrower on denser
            // screens.
            indicatorView.setPadding(0,0,20,0)
            val s = context.getString(R.string.advice_this_is_unmarked).uppercase(Locale.getDefault())
            val spanText = SpannableString(s)
            // bold only the last 11 characters of the label
            spanText.setSpan(StyleSpan(Typeface.BOLD), spanText.length-11,
                spanText.length, Spannable.SPAN_INCLUSIVE_INCLUSIVE)
            // Applied after the bold span and across the whole text, so every character is blue
            // and only the tail is bold.
            spanText.setSpan(ForegroundColorSpan(ColorCompat.getColor(context, R.color.imp_primary_blue)), 0,
                spanText.length, Spannable.SPAN_INCLUSIVE_INCLUSIVE)
            indicatorView.text = spanText
        }
        else {
            // else not highlighted
            indicatorView.background = ColorCompat.getDrawable(context, R.drawable.background_paywall_hint)
            indicatorView.background.setColorFilter(ColorCompat.getColor(context, R.color.ice), PorterDuff.Mode.MULTIPLY)
            // Unlike the highlighted branch, the lock icon sits at the end of the text rather than
            // the start.
            indicatorView.setCompoundDrawablesWithIntrinsicBounds(null, null, ResourceDrawables.getDrawable(resources, R.drawable.ic_post_header_lock,
                null), null)
            // Uppercasing uses the device locale, so the result can differ between languages.
            val s = context.getString(R.string.advice_this_is_paywalled).uppercase(Locale.getDefault())
            val spanText = SpannableString(s)
            spanText.setSpan(ForegroundColorSpan(ColorCompat.getColor(context, R.color.ice)), 0,
                spanText.length, Spannable.SPAN_INCLUSIVE_INCLUSIVE)
            indicatorView.text = spanText
        }
        // Replaces any earlier listener, so repeated calls never stack handlers.
        indicatorView.setOnClickListener(IndicatorClickListener(this ))
    }

    // All three parameters are ignored; the view is only removed from layout, and the bind methods
    // make it visible again.
    fun hide(isHome:Boolean, adviceCompany: CompanyInfo?, isClickable: Boolean) {
        visibility = View.GONE
    }

    // The home branch shows the recommendation's own label and colour as a plain badge, while the
    // non-home branch shows the fixed hint from updateIndicator whatever the recommendation is.
    fun bindRecommendation(isHome:Boolean, adviceValueItem: AdviceOfDayItemModel, isClickable:Boolean) {
        visibility = View.VISIBLE
        indicatorView.isClickable = isClickable
        val recommendation = adviceValueItem.recommendation
        if (isHome) {
            // Clears the buy or lock icon that updateIndicator may have set earlier on the same
            // recycled view.
            indicatorView.setCompoundDrawables(null, null, null, null)
            indicatorView.setPadding(6,3,6,3)
            indicatorView.background = ColorCompat.getDrawable(context, R.drawable.background_paywall_hint)
            // getColor() on the recommendation is passed as a colour resource id, and the same
            // colour tints the background, the span and the text colour below.
            indicatorView.background.setColorFilter(ColorCompat.getColor(context, recommendation.getColor()), PorterDuff.Mode.MULTIPLY)

            val title = recommendation.label.uppercase(Locale.getDefault())
            val spanText = SpannableString(title)
            spanText.setSpan(StyleSpan(Typeface.BOLD), 0, spanText.length,
                Spannable.SPAN_INCLUSIVE_INCLUSIVE)
            spanText.setSpan(ForegroundColorSpan(ColorCompat.getColor(context, recommendation.getColor())), 0,
                spanText.length, Spannable.SPAN_INCLUSIVE_INCLUSIVE)

            indicatorView.text = spanText
            // The foreground span already covers the whole text; this also sets the TextView's
            // base text colour to the same value.
            indicatorView.setTextColor(ColorCompat.getColor(context, recommendation.getColor()))
        }
        else {
            updateIndicator()
        }
    }

    // Performs the same steps as bindRecommendation, reading the recommendation from a
    // StoryEventItemModel.
    fun bindAdviceItem(isHome:Boolean, adviceValueItem: StoryEventItemModel, isClickable:Boolean) {
        visibility = View.VISIBLE
        indicatorView.isClickable = isClickable
        val recommendation = adviceValueItem.recommendation
        if (isHome) {
            indicatorView.setCompoundDrawables(null, null, null, null)
            indicatorView.setPadding(6,3,6,3)
            indicatorView.background = ColorCompat.getDrawable(context, R.drawable.background_paywall_hint)
            indicatorView.background.setColorFilter(ColorCompat.getColor(context, recommendation.getColor()), PorterDuff.Mode.MULTIPLY)

            val title = recommendation.label.uppercase(Locale.getDefault())
            val spanText = SpannableString(title)
            spanText.setSpan(StyleSpan(Typeface.BOLD), 0, spanText.length,
                Spannable.SPAN_INCLUSIVE_INCLUSIVE)
            spanText.setSpan(ForegroundColorSpan(ColorCompat.getColor(context, recommendation.getColor())), 0,
                spanText.length, Spannable.SPAN_INCLUSIVE_INCLUSIVE)

            indicatorView.text = spanText
            indicatorView.setTextColor(ColorCompat.getColor(context, recommendation.getColor()))
        }
        else {
            updateIndicator()
        }
    }

    // Performs the same steps as bindRecommendation, reading the recommendation from a
    // StoryFolderItemModel.
    fun bindDetailItem(isHome:Boolean, adviceValueItem: StoryFolderItemModel, isClickable:Boolean) {
        visibility = View.VISIBLE
        indicatorView.isClickable = isClickable
        val recommendation = adviceValueItem.recommendation
        if (isHome) {
            indicatorView.setCompoundDrawables(null, null, null, null)
            indicatorView.setPadding(6,3,6,3)
            indicatorView.background = ColorCompat.getDrawable(context, R.drawable.background_paywall_hint)
            indicatorView.background.setColorFilter(ColorCompat.getColor(context, recommendation.getColor()), PorterDuff.Mode.MULTIPLY)

            val title = recommendation.label.uppercase(Locale.getDefault())
            val spanText = SpannableString(title)
            spanText.setSpan(StyleSpan(Typeface.BOLD), 0, spanText.length,
                Spannable.SPAN_INCLUSIVE_INCLUSIVE)
            spanText.setSpan(ForegroundColorSpan(ColorCompat.getColor(context, recommendation.getColor())), 0,
                spanText.length, Spannable.SPAN_INCLUSIVE_INCLUSIVE)

            indicatorView.text = spanText
            indicatorView.setTextColor(ColorCompat.getColor(context, recommendation.getColor()))
        }
        else {
            updateIndicator()
        }
    }

    // Performs the same steps as bindRecommendation, reading the recommendation from a
    // StoryItemModel.
    fun bindSummaryItem(isHome:Boolean, adviceValueItem: StoryItemModel, isClickable:Boolean) {
        visibility = View.VISIBLE
        indicatorView.isClickable = isClickable
        val recommendation = adviceValueItem.recommendation
        if (isHome) {
            indicatorView.setCompoundDrawables(null, null, null, null)
            indicatorView.setPadding(6,3,6,3)
            indicatorView.background = ColorCompat.getDrawable(context, R.drawable.background_paywall_hint)
            indicatorView.background.setColorFilter(ColorCompat.getColor(context, recommendation.getColor()), PorterDuff.Mode.MULTIPLY)

            val title = recommendation.label.uppercase(Locale.getDefault())
            val spanText = SpannableString(title)
            spanText.setSpan(StyleSpan(Typeface.BOLD), 0, spanText.length,
                Spannable.SPAN_INCLUSIVE_INCLUSIVE)
            spanText.setSpan(ForegroundColorSpan(ColorCompat.getColor(context, recommendation.getColor())), 0,
                spanText.length, Spannable.SPAN_INCLUSIVE_INCLUSIVE)

            indicatorView.text = spanText
            indicatorView.setTextColor(ColorCompat.getColor(context, recommendation.getColor()))
        }
        else {
            updateIndicator()
        }
    }

    // Uses the fixed Recommendation.UNSPECIFIED in place of a model value and turns clickability
    // off instead of taking it as a parameter.
    fun setStoryAdviceUnknown(isHome:Boolean) {
        visibility = View.VISIBLE
        indicatorView.isClickable = false
        val recommendation = Recommendation.UNSPECIFIED
        if (isHome) {
            indicatorView.setCompoundDrawables(null, null, null, null)
            indicatorView.setPadding(6,3,6,3)
            indicatorView.background = ColorCompat.getDrawable(context, R.drawable.background_paywall_hint)
            indicatorView.background.setColorFilter(ColorCompat.getColor(context, recommendation.getColor()), PorterDuff.Mode.MULTIPLY)

            val title = recommendation.label.uppercase(Locale.getDefault())
            val spanText = SpannableString(title)
            spanText.setSpan(StyleSpan(Typeface.BOLD), 0, spanText.length,
                Spannable.SPAN_INCLUSIVE_INCLUSIVE)
            spanText.setSpan(ForegroundColorSpan(ColorCompat.getColor(context, recommendation.getColor())), 0,
                spanText.length, Spannable.SPAN_INCLUSIVE_INCLUSIVE)

            indicatorView.text = spanText
            indicatorView.setTextColor(ColorCompat.getColor(context, recommendation.getColor()))
        }
        else {
            updateIndicator()
        }
    }

    // Holds a strong reference to the indicator view so the static handler can reach its context.
    class IndicatorClickListener(private val indicator: AdviceItemIndicatorView) : View.OnClickListener {
        override fun onClick(v: View?) {
            onIndicatorClicked(indicator, v)
        }
    }

    companion object {
        // Opens the subscription screen for logged-in users without advice access
        fun onIndicatorClicked(indicator: AdviceItemIndicatorView, v: View?) {
            // If no profile is returned, the null check below leaves the tap without effect.
            val userprofile = UserSession.getProfile()
            if (userprofile != null && userprofile.isLoggedIn && !userprofile.hasAdviceAccess()) {
                // The indicator's own context is used to build the intent and to start the
                // subscription screen.
                val intent = SubscriptionActivity.createIntent(indicator.context)
                indicator.context.startActivity(intent)
            }
        }
    }
}
