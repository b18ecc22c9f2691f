/*
 * Shows a newsletter's HTML in a WebView, picking which view-model stream to follow from the news
 * type passed in its arguments. newInstance puts the type in the bundle and onCreate reads it
 * back. onViewCreated sets up the WebView, and onResume subscribes to archived or weekly letters
 * so that each emitted state goes through renderState. renderState shows errors as toasts or
 * builds the page with consent-dependent ad settings, and cancel logs an analytics event for the
 * same type.
 */
package app.hilt.fragment2

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.View
import android.widget.Toast

import app.R
import app.analytics2.AnalyticsTracker
import app.binding.viewBinding
import app.newsletter3.NewsType
import app.newsletter4.NewsLetterState
import app.newsletter6.NewsLetterViewModel
import app.session.Cancellable
import app.ui.binding.WebViewBinding
import app.util.SettingsPrefs

import androidx.fragment.app.viewModels

import io.didomi.sdk.Didomi
import io.didomi.sdk.exceptions.DidomiNotReadyException

class NewsletterFragment : BaseHiltFragment(R.layout.lettre), Cancellable {

    companion object {
        /**
         * Bundle key written by newInstance and read back in onCreate.
         */
        private const val ARG_NEWS_LETTER = "arg_news_type"

        fun newInstance(newsType: NewsType): NewsletterFragment2 {
            val newsletterFragment = NewsletterFragment2()
            val bundle = Bundle()
            bundle.putSerializable(ARG_NEWS_LETTER, newsType)
            newsletterFragment.arguments = bundle
            return newsletterFragment
        }

        private fun NewsletterFragment.applyState(newsLetterState: NewsLetterState) {
            renderState(newsLetterState)
        }
    }

    private val binding by viewBinding(WebViewBinding::bind)
    /**
     * Stays null until onCreate reads the arguments; while null, or for any type other than HOUR_8
     * and WEEKLY, onResume observes nothing and cancel tracks nothing.
     */
    private var newsType: NewsType? = null
    private val newsLetterViewModel: NewsLetterViewModel by viewModels()

    @SuppressLint("SetJavaScriptEnabled")
    private fun setupWebView() {
        binding.webView.settings.javaScriptEnabled = true
        // Text zoom follows the value SettingsPrefs stores for this context.
        binding.webView.settings.textZoom = SettingsPrefs.getMaxFontPosition(requireContext())
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupWebView()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            newsType = it.getSerializable(ARG_NEWS_LETTER) as NewsType
        }
    }


    override fun onPause() {
        super.onPause()
        binding.webView.onPause()
    }

    override fun onResume() {
        super.onResume()
        binding.webView.onResume()
        when (newsType) {
            // This fragment's observers are removed before observing again, so repeated resumes
            // leave a single subscription.
            NewsType.HOUR_8 -> newsLetterViewModel.getArchivedLetters().also { it.removeObservers(this) }.observe(this, ObserverWrapper {
                applyState(it as NewsLetterState)
            })
            NewsType.WEEKLY -> newsLetterViewModel.getNewsLetters().also { it.removeObservers(this) }.observe(this, ObserverWrapper {
                applyState(it as NewsLetterState)
            })
            else -> {
            }
        }
    }

    private fun showToast(text:String){
        Toast.makeText(requireContext(),text, Toast.LENGTH_SHORT).show()
    }

    private fun setLoading(isLoading:Boolean){

    }
    fun renderState(state: NewsLetterState) {
        // Branches are checked in order: loading beats an error and an error beats a letter, so
        // only a state with isLoading false, an empty error and a non-null newsLetter loads the
        // page.
        when {
            state.isLoading -> setLoading(state.isLoading)
            state.error.isNotEmpty() -> showToast(state.error)
            state.newsLetter != null -> {
                setLoading(false)
                try {
                    val didomi = Didomi.getInstance()
                    // Consent counts only when google is listed as enabled and not as disabled;
                    // the rewrite below leaves the content unchanged when that exact
                    // collapseEmptyDivs statement is absent.
                    val googleConsent =
                        didomi.userStatus.vendors.consent.enabled.contains("google") && !didomi.userStatus.vendors.consent.disabled.contains(
                            "google"
                        )
                    // Without Google consent, ask for non-personalized ads
                    val content =
                        if (googleConsent) state.newsLetter.content else state.newsLetter.content.replace(
                            "googletag.pubads().collapseEmptyDivs(true);",
                            "googletag.pubads().setRequestNonPersonalizedAds(1);googletag.pubads().collapseEmptyDivs(true);"
                        )
                    // The template receives the content and the Didomi WebView script, and the
                    // asset base URL lets relative references resolve to the app's assets.
                    binding.webView.loadDataWithBaseURL(
                        "file:///android_asset/",
                        resources.getString(
                            R.string.page_containing_js_code_for_articles,
                            content,
                            didomi.getJavaScriptForWebView()
                        ),
                        "text/html",
                        "UTF-8",
                        null
                    )
                } catch (e: DidomiNotReadyException) {
                    e.printStackTrace()
                    // Fallback when Didomi is not ready: a different template gets the unmodified
                    // content and an empty second argument.
                    binding.webView.loadDataWithBaseURL(
                        "file:///android_asset/",
                        resources.getString(
                            R.string.page_containing_js_code_for_pubs,
                            state.newsLetter.content, ""
                        ),
                        "text/html",
                        "UTF-8",
                        null
                    )
                }
            }
        }
    }

    override fun cancel() {
        when (newsType) {
            // getInstance() is asserted non-null, so this throws if no tracker exists.
            NewsType.HOUR_8 -> AnalyticsTracker.getInstance()!!.trackEvent("premium_08h30", 20, "", "")
            NewsType.WEEKLY -> AnalyticsTracker.getInstance()!!.trackEvent("premium_hebdo", 20, "", "")
            else -> {
            }
        }
    }

    override fun isCancelled(): Boolean = true

}
