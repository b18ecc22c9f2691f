/*
 * Shows one subscription offer as a card and restyles it when asked. The binding inflates the card
 * layout straight into this FrameLayout, and the three public methods only change properties of
 * the bound views. bindSubscription sets the price, icon, caption and visibilities for a
 * SubscriptionType and ends by calling updateBadge. setHighlighted only changes colors and
 * elevation, so the two can be called in either order without undoing each other.
 */
package com.welrenia.android.user.ui.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.core.content.ContextCompat
import com.welrenia.android.user.model.SubscriptionType
import app.ui.binding.CardItemBinding2
import com.welrenia.android.R

class SubscriptionOfferView(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs) {

    /**
     * Inflating with attachToParent set to true adds the card layout as a child of this view
     * during construction, so every binding field can be used as soon as the constructor returns.
     */
    private val binding: CardItemBinding2 = CardItemBinding2.inflate(LayoutInflater.from(context), this, true)

    init {
        // A parent that adds this view with its own params replaces these full-width,
        // content-height ones.
        layoutParams = LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
    }

    /**
     * Switches between two fixed styles. True gives a white title, the accent background, grey
     * secondary texts and an elevation of 16. False gives the unselected text color on all five
     * texts, the half secondary background and no elevation. Neither changes visibility or text.
     */
    fun setHighlighted(enable: Boolean) {
        if (enable) {
            binding.let {
                it.titleText.setTextColor(ContextCompat.getColor(context, R.color.lb_white_opacity_100))
                it.contentLayout.setBackgroundColor(ContextCompat.getColor(context, R.color.colorAccentLight))

                it.captionText.setTextColor(ContextCompat.getColor(context, R.color.lb_grey_opacity_100))
                it.subtitleText.setTextColor(ContextCompat.getColor(context, R.color.lb_grey_opacity_100))
                it.valueText.setTextColor(ContextCompat.getColor(context, R.color.lb_grey_opacity_100))
                it.actionText.setTextColor(ContextCompat.getColor(context, R.color.lb_grey_opacity_100))

                it.cardView.cardElevation = 16f
            }
        } else {
            binding.let {
                it.titleText.setTextColor(ContextCompat.getColor(context, R.color.lb_bottom_menu_text_unselected))
                it.contentLayout.setBackgroundColor(ContextCompat.getColor(context, R.color.lb_secondary_half))

                it.captionText.setTextColor(ContextCompat.getColor(context, R.color.lb_bottom_menu_text_unselected))
                it.subtitleText.setTextColor(ContextCompat.getColor(context, R.color.lb_bottom_menu_text_unselected))
                it.valueText.setTextColor(ContextCompat.getColor(context, R.color.lb_bottom_menu_text_unselected))
                it.actionText.setTextColor(ContextCompat.getColor(context, R.color.lb_bottom_menu_text_unselected))

                it.cardView.cardElevation = 0f
            }
        }
    }

    /**
     * True makes the title visible and shows subscription_best. False makes the title INVISIBLE,
     * which still keeps its space, and shows subscription_cta.
     */
    fun updateBadge(visible: Boolean) {
        binding.let {
            it.titleText.visibility = if (visible) View.VISIBLE else View.INVISIBLE
            it.valueText.setText(if (visible) R.string.subscription_best else R.string.subscription_cta)
        }
    }

    /**
     * The price string goes into the subtitle as given. One-year types show the title and call
     * updateBadge(true); the other types hide it and call updateBadge(false). actionText is
     * visible only for ADVISE_NEWS and ADVISE_NEWS_ONE_YEAR.
     */
    fun bindSubscription(type: SubscriptionType, price: String) {
        binding.subtitleText.text = price

        when (type) {
            // ADVISE and ADVISE_ONE_YEAR set no icon or caption, so those keep whatever the layout
            // or an earlier bind left there.
            SubscriptionType.ADVISE -> {
                binding.let {
                    it.titleText.visibility = View.INVISIBLE
                    it.actionText.visibility = View.INVISIBLE

                    updateBadge(false)
                }
            }
            SubscriptionType.ADVISE_NEWS -> {
                binding.let {
                    it.iconImage.setImageResource(R.drawable.leading_option_investirplus)
                    it.captionText.text = context.getString(R.string.profile_advises)

                    it.titleText.visibility = View.INVISIBLE
                    it.actionText.visibility = View.VISIBLE

                    updateBadge(false)
                }
            }
            SubscriptionType.PRIVILEGE -> {
                binding.let {
                    it.titleText.visibility = View.INVISIBLE
                    it.actionText.visibility = View.INVISIBLE

                    it.iconImage.setImageResource(R.drawable.leading_option_privilege)
                    it.captionText.text = context.getString(R.string.profile_privilege)

                    updateBadge(false)
                }
            }
            SubscriptionType.ADVISE_ONE_YEAR -> {
                binding.let {
                    it.titleText.visibility = View.VISIBLE
                    it.actionText.visibility = View.INVISIBLE

                    updateBadge(true)
                }
            }
            SubscriptionType.ADVISE_NEWS_ONE_YEAR -> {
                binding.let {
                    it.iconImage.setImageResource(R.drawable.leading_option_investirplus)
                    it.captionText.text = context.getString(R.string.profile_advises)

                    it.titleText.visibility = View.VISIBLE
                    it.actionText.visibility = View.VISIBLE

                    updateBadge(true)
                }
            }
            SubscriptionType.PRIVILEGE_ONE_YEAR -> {
                binding.let {
                    it.titleText.visibility = View.VISIBLE
                    it.actionText.visibility = View.INVISIBLE

                    it.iconImage.setImageResource(R.drawable.leading_option_privilege)
                    it.captionText.text = context.getString(R.string.profile_privilege)

                    updateBadge(true)
                }
            }
            else -> {
            }
        }
    }

}
