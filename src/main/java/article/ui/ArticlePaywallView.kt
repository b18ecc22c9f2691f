/*
 * Shows a paywall block on article screens with a login button and a subscribe frame, which open
 * LoginActivity or SubscriptionActivity. The init block wires default handlers, and
 * setTextArticle, bindDossier and bindPaywall later swap listeners for their context, so the last
 * bind call decides which analytics labels fire. Each subscribe handler logs a click event,
 * launches SubscriptionActivity with type 2, then applies a slide-up transition through
 * fragmentActivity. Login handlers send triggerConnexion with a context label before opening
 * LoginActivity. setActivityFragment must run before a subscribe click for the custom transition
 * to apply.
 */
package article.ui

import android.content.Context
import android.graphics.Typeface
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.StyleSpan
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import androidx.fragment.app.FragmentActivity
import app.advice.StoryItemModel
import app.analytics2.AnalyticsTracker
import app.analytics2.triggerConnexion
import app.ui.binding.ButtonFrameBinding
import app.ui3.hide
import app.util.UserSession
import com.welrenia.android.user.ui.activity.SubscriptionActivity
import com.welrenia.android.user.user_token.ui.login.LoginActivity
import com.welrenia.android.R

class ArticlePaywallView(context: Context) :
    FrameLayout(context) {

    /**
     * Read only by the subscribe handlers to override the transition; while it is null the ?. call
     * skips that step and the activity opens with the default animation.
     */
    var fragmentActivity: FragmentActivity? = null

    /**
     * Inflated with this as parent and attached, so the layout's views become children of this
     * FrameLayout.
     */
    val binding = ButtonFrameBinding.inflate(LayoutInflater.from(context), this, true)

    init {
        // LinearLayout params make the view fill the parent's width and wrap its height when it is
        // added to a LinearLayout.
        this.setLayoutParams(
            LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT
            )
        )
        // These are default listeners; a View keeps one click listener, so the bind methods below
        // replace them.
        binding.button.setOnClickListener { onConnectClick(this, it) }
        binding.frameContainer.setOnClickListener { onSubscribeClick(this, it) }
        binding.statusText.text = context.getString(R.string.subscribe_longer)

        val profile = UserSession.getProfile()
        // The login button is hidden only when a profile exists and isNetworkReachable returns
        // true; with no profile it stays visible.
        if (profile != null && profile.isNetworkReachable()) binding.button.hide()
    }

    fun setActivityFragment(fragmentActivity: FragmentActivity) {
        this.fragmentActivity = fragmentActivity
    }

    fun setPrice(price: String?) {
        // A null price leaves both the detail and footer texts as they were.
        price?.let {
            binding.detailText.text = context.getString(R.string.sub_period, context.getString(R.string.sub_period_month))
            // Bold the first 31 characters of the recurring price text
            val builder = SpannableStringBuilder(
                context.getString(
                    R.string.sub_recurring,
                    price
                )
            ).apply {
                // The end index is exclusive, so characters at indexes 0 through 30 are bold.
                setSpan(
                    StyleSpan(Typeface.BOLD), 0, 31,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            binding.footerText.text = builder
        }
    }

    fun setTextArticle(item: StoryItemModel?) {
        binding.titleText.text = context.getString(R.string.article_connect)
        binding.subtitleText.text = context.getString(R.string.article_discover)
        // Replaces the login listener set in init, so login clicks now report articles_paywall
        // instead of articles_conseils.
        binding.button.setOnClickListener { onPaywallLoginClick(this, it)  }
    }

    fun bindDossier() {
        binding.titleText.text = context.getString(R.string.article_public)
        binding.subtitleText.text = context.getString(R.string.article_allow)
        binding.button.setOnClickListener { onDossierLoginClick(this, it) }
        // Both listeners are replaced, so dossier clicks report articles_dossier for login and
        // subscribe alike.
        binding.frameContainer.setOnClickListener { onDossierSubscribeClick(this, it) }
    }

    fun bindPaywall(path: String, labelSlug: String, sectionSlug: String, publicationDate: Long, url: String) {
        // Only the subscribe frame is rebound, and the button keeps whichever listener init or
        // setTextArticle set last. The lambda captures the article fields and reads them at click
        // time.
        binding.frameContainer.setOnClickListener {
            onPaywallSubscribeClick(path, labelSlug, sectionSlug, publicationDate, url,this,it)
        }
    }

    fun onConnectClick(articlePaywallView: ArticlePaywallView, view: View) {
        triggerConnexion("articles_conseils")
        articlePaywallView.context.startActivity(LoginActivity.intents.createIntent(articlePaywallView.context))
    }

    fun onSubscribeClick(articlePaywallView: ArticlePaywallView, view: View) {
        val analyticsTracker: AnalyticsTracker = AnalyticsTracker.getInstance()!!
        analyticsTracker.trackClickEvent("articles_conseils_je_mabonne", 13, "articles", "articles_conseils")
        articlePaywallView.context.startActivity(
            SubscriptionActivity.createIntentWithType(
                articlePaywallView.context,
                2
            )
        )
        articlePaywallView.fragmentActivity?.overridePendingTransition(R.anim.slide_up, android.R.anim.fade_out)
    }

    fun onPaywallLoginClick(articlePaywallView: ArticlePaywallView, view: View) {
        triggerConnexion("articles_paywall")
        articlePaywallView.context.startActivity(LoginActivity.intents.createIntent(articlePaywallView.context))
    }

    fun onPaywallSubscribeClick(
        path: String,
        labelSlug: String,
        sectionSlug: String,
        publicationDate: Long,
        url: String,
        articlePaywallView: ArticlePaywallView,
        view: View,
    ) {
        val analyticsTracker: AnalyticsTracker = AnalyticsTracker.getInstance()!!
        analyticsTracker.trackClickEvent("articles_paywall_je_mabonne", 13, "articles", "articles_paywall")
        // A second event carries the article metadata given to bindPaywall and is sent after the
        // generic click event.
        AnalyticsTracker.getInstance()?.trackPaywallArticle(
            path,
            labelSlug,
            sectionSlug,
            publicationDate,
            url
        )
        articlePaywallView.context.startActivity(
            SubscriptionActivity.createIntentWithType(
                articlePaywallView.context,
                2
            )
        )
        articlePaywallView.fragmentActivity?.overridePendingTransition(R.anim.slide_up, android.R.anim.fade_out)
    }

    fun onDossierLoginClick(articlePaywallView: ArticlePaywallView, view: View) {
        triggerConnexion("articles_dossier")
        articlePaywallView.context.startActivity(LoginActivity.intents.createIntent(articlePaywallView.context))
    }

    fun onDossierSubscribeClick(articlePaywallView: ArticlePaywallView, view: View) {
        val analyticsTracker: AnalyticsTracker = AnalyticsTracker.getInstance()!!
        analyticsTracker.trackClickEvent("articles_dossier_je_mabonne", 13, "articles", "articles_dossier")
        articlePaywallView.context.startActivity(
            SubscriptionActivity.createIntentWithType(
                articlePaywallView.context,
                2
            )
        )
        articlePaywallView.fragmentActivity?.overridePendingTransition(R.anim.slide_up, android.R.anim.fade_out)
    }
}
