/*
 * Shows a newsletter as HTML in a WebView inside a dialog, picking its data source from the
 * NewsType given to newInstance. onCreate reads that type from the arguments, then onViewCreated
 * sets up the WebView, subscribes renderState to the matching ViewModel LiveData for the view's
 * lifecycle and starts the load. renderState fills a string template with the content and the
 * consent script, switching ads to non-personalized without Google consent, and uses a fallback
 * template when the consent SDK is not ready. cancel sends an analytics event chosen by the same
 * type.
 */
package app.hilt.fragment2

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.View
import android.widget.Toast
import androidx.fragment.app.viewModels
import app.analytics2.AnalyticsTracker
import app.binding.viewBinding
import app.newsletter3.NewsType
import app.newsletter4.NewsLetterState
import app.newsletter6.NewsLetterViewModel
import app.session.Cancellable
import app.ui.binding.FragmentNewsletterBinding
import app.util.SettingsPrefs
import dagger.hilt.android.AndroidEntryPoint
import io.didomi.sdk.Didomi
import io.didomi.sdk.exceptions.DidomiNotReadyException
import com.welrenia.android.R

@AndroidEntryPoint
class NewsletterFragment2 :
    BaseHiltDialogFragment(R.layout.fragment_newsletter),
    Cancellable {

    /**
     * Bound to the fragment's view, so it is read only while that view exists, as in
     * onViewCreated, onResume and onPause.
     */
    private val binding: FragmentNewsletterBinding by viewBinding(FragmentNewsletterBinding::bind)
    private val viewModel: NewsLetterViewModel by viewModels()
    /**
     * Null until onCreate reads the arguments; if it stays null, no data is loaded and cancel
     * tracks nothing.
     */
    private var newsType: NewsType? = null

    @SuppressLint("SetJavaScriptEnabled")
    private fun setupWebView() {
        binding.webView.settings.javaScriptEnabled = true
        // WebView treats textZoom as a percentage where 100 is the default size, so the stored
        // value scales the newsletter text by that percent.
        binding.webView.settings.textZoom = SettingsPrefs.getMaxFontPosition(requireContext())
    }

    private fun setLoading(show: Boolean) {
    }

    private fun showToast(message: String) {
        Toast.makeText(requireContext(), message, Toast.LENGTH_SHORT).show()
    }

    private fun renderState(
        state: NewsLetterState
    ) {
        // Branches are checked in order, so a loading state shows nothing else even if it carries
        // an error or a newsletter, and a non-empty error is toasted without rendering content.
        when {
            state.isLoading -> setLoading(true)
            state.error.isNotEmpty() -> showToast(state.error)
            state.newsLetter != null -> {
                setLoading(false)
                val content = state.newsLetter.content
                // Didomi.getInstance() throws DidomiNotReadyException before the SDK is ready; the
                // catch then renders the fallback template with the unchanged content and an empty
                // script slot.
                try {
                    // Without Google consent, ads are requested as non-personalized
                    val ad = if (Didomi.getInstance().userStatus.vendors.consent.enabled.contains("google") &&
                        !Didomi.getInstance().userStatus.vendors.consent.disabled.contains("google")
                    ) {
                        state.newsLetter.content
                    } else {
                        // Inserts the non-personalized request just before the existing
                        // collapseEmptyDivs call; if the content lacks that exact text, replace
                        // returns it unchanged.
                        content.replace(
                            "googletag.pubads().collapseEmptyDivs(true);",
                            "googletag.pubads().setRequestNonPersonalizedAds(1);" +
                                "googletag.pubads().collapseEmptyDivs(true);"
                        )
                    }
                    // The template takes the ad-adjusted HTML as its first argument and Didomi's
                    // WebView script as its second; the asset base URL makes relative links
                    // resolve against bundled app assets.
                    binding.webView.loadDataWithBaseURL(
                        "file:///android_asset/",
                        resources.getString(
                            R.string.template_html,
                            ad,
                            Didomi.getInstance().getJavaScriptForWebView()
                        ),
                        "text/html",
                        "UTF-8",
                        null
                    )
                } catch (e: DidomiNotReadyException) {
                    e.printStackTrace()
                    binding.webView.loadDataWithBaseURL(
                        "file:///android_asset/",
                        resources.getString(
                            R.string.template_html_fallback,
                            content,
                            ""
                        ),
                        "text/html",
                        "UTF-8",
                        null
                    )
                }
            }
        }
    }

    companion object {
        private const val ARG_NEWS_TYPE = "arg_news_type"

        /**
         * The type travels in the arguments bundle, which the fragment keeps across recreation, so
         * onCreate can read it again after the system rebuilds the fragment.
         */
        fun newInstance(newsType: NewsType): NewsletterFragment2 {
            val args = Bundle()
            args.putSerializable(ARG_NEWS_TYPE, newsType)
            val fragment = NewsletterFragment2()
            fragment.arguments = args
            return fragment
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            // The cast expects the key to be present, as newInstance always sets it.
            newsType = it.getSerializable(ARG_NEWS_TYPE) as NewsType
        }
    }

    override fun onPause() {
        super.onPause()
        binding.webView.onPause()
    }

    override fun onResume() {
        super.onResume()
        binding.webView.onResume()
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?
    ) {
        super.onViewCreated(view, savedInstanceState)
        setupWebView()
        // Each type observes its own LiveData before starting its load, so the loaded result
        // reaches renderState; tying observe to viewLifecycleOwner ends the subscription when the
        // view is destroyed.
        when (newsType) {
            NewsType.HOUR_8 -> {
                viewModel.getNewsLetters().observe(viewLifecycleOwner, FunctionObserver(::renderState))
                viewModel.loadNewsLetters(requireContext())
            }
            NewsType.WEEKLY -> {
                viewModel.getArchivedLetters().observe(
                    viewLifecycleOwner, FunctionObserver(::renderState)
                )
                viewModel.loadArchivedLetters(requireContext())
            }
            else -> {

            }
        }
    }

    override fun isCancelled(): Boolean {
        return true
    }

    override fun cancel() {
        // Only HOUR_8 and WEEKLY send an event, each under its own name; any other or null type
        // leaves cancel silent.
        when (newsType) {
            NewsType.HOUR_8 -> AnalyticsTracker.getInstance()!!.track("premium_08h30", 20, "", "")
            NewsType.WEEKLY -> AnalyticsTracker.getInstance()!!.track("premium_hebdo", 20, "", "")
            else -> {

            }
        }
    }
}
