/*
 * Every public method ends in send. Screen hits carry the page path and the level-2 number, plus
 * section and sujet when given. Click hits add click type A (or N for navigation), type=click and
 * any extra fields. send appends s=site and each field as query parameters to the hit address and
 * enqueues the GET on one lazily built OkHttp client, so callers never wait. init must run first,
 * and all access goes through the single shared instance.
 */
package app.analytics2

import android.content.Context
import com.atinternet.tracker.ATInternet
import com.atinternet.tracker.Privacy
import com.welrenia.android.R
import okhttp3.Call
import okhttp3.Callback
import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import web.service.WebService
import java.io.IOException

/**
 * Audience measurement of screens and clicks. Each hit names its page as
 * "chapter1::chapter2::name" (empty chapters left out) under the level-2 site section, and is sent
 * to the measurement host of the site given to init. Nothing is sent before init, nor while the
 * visitor has opted out.
 */
class AnalyticsTracker private constructor() {

    enum class AnalyticsSection { INDEX, VALUE, WALLET, RAW_MATERIAL, FAVORITE }

    enum class ContentType { CURRENCY }

    enum class PageType { VALUE }

    private var site: String? = null
    private var hitUrl: String? = null
    private val client by lazy { OkHttpClient() }

    fun init(context: Context, site: String) {
        this.site = site
        hitUrl = WebService.serverUrl("https://" + context.getString(R.string.xiti_hostname) + "/hit.xiti")
        // The ATInternet default tracker is given the same site, though the hits here go out
        // through this class's own client.
        ATInternet.getInstance().defaultTracker.setConfig("site", site, null)
    }

    // Screens

    @JvmOverloads
    fun trackScreen(name: String, level2: Int, chapter1: String?, chapter2: String?, section: AnalyticsSection? = null, subject: String? = null) =
        screen(name, level2, chapter1, chapter2, section?.name, subject)

    /**
     * Sends the same hit as trackScreen; the section enum goes by its constant name, so WALLET
     * becomes section=WALLET.
     */
    @JvmOverloads
    fun trackPage(name: String, level2: Int, chapter1: String?, chapter2: String?, section: AnalyticsSection? = null, subject: String? = null) =
        screen(name, level2, chapter1, chapter2, section?.name, subject)

    /**
     * trackView, trackScreenView and trackPageView all send the bare screen hit, with page and s2
     * only.
     */
    fun trackView(name: String, level2: Int, chapter1: String?, chapter2: String?) = screen(name, level2, chapter1, chapter2)

    fun trackScreenView(name: String, level2: Int, chapter1: String?, chapter2: String?) = screen(name, level2, chapter1, chapter2)

    fun trackPageView(name: String, level2: Int, chapter1: String?, chapter2: String?) = screen(name, level2, chapter1, chapter2)

    /**
     * The page type goes into the section field, so PageType.VALUE sends section=VALUE.
     */
    fun trackSectionEvent(name: String, level2: Int, chapter1: String?, chapter2: String?, type: PageType, subject: String?) =
        screen(name, level2, chapter1, chapter2, type.name, subject)

    /**
     * Unlike the other track overloads, this four-argument one sends a click, not a screen hit.
     */
    fun track(name: String, level2: Int, chapter1: String?, chapter2: String?) = click(name, level2, chapter1, chapter2)

    fun track(name: String, level2: Int, chapter1: String?, chapter2: String?, section: AnalyticsSection, subject: String?) =
        screen(name, level2, chapter1, chapter2, section.name, subject)

    /**
     * ContentType.CURRENCY also lands in the section field, as section=CURRENCY.
     */
    fun track(name: String, level2: Int, chapter1: String?, chapter2: String?, type: ContentType, subject: String?) =
        screen(name, level2, chapter1, chapter2, type.name, subject)

    // Clicks

    @JvmOverloads
    fun trackEvent(label: String, marketplace: Int, listId: String?, listingId: String?, offer: String? = null) =
        click(label, marketplace, listId, listingId, extra = offer?.let { mapOf("offre" to it) }.orEmpty())

    /**
     * A null subject is still sent, as an empty sujet, whereas screen hits leave it out.
     */
    fun trackEvent(label: String, level2: Int, chapter1: String?, chapter2: String?, section: AnalyticsSection, subject: String?) =
        click(label, level2, chapter1, chapter2, extra = mapOf("section" to section.name, "sujet" to subject.orEmpty()))

    /**
     * trackClick through trackPurchase are interchangeable: each sends a plain click of type A
     * with no extra fields.
     */
    fun trackClick(label: String, level2: Int, chapter1: String?, chapter2: String?) = click(label, level2, chapter1, chapter2)

    fun trackClickEvent(label: String, level2: Int, chapter1: String?, chapter2: String?) = click(label, level2, chapter1, chapter2)

    fun sendEvent(label: String, level2: Int, chapter1: String?, chapter2: String?) = click(label, level2, chapter1, chapter2)

    fun logEvent(label: String, level2: Int, chapter1: String?, chapter2: String?) = click(label, level2, chapter1, chapter2)

    fun trackInteraction(label: String, level2: Int, chapter1: String?, chapter2: String?) = click(label, level2, chapter1, chapter2)

    fun trackPurchase(label: String, level2: Int, chapter1: String?, chapter2: String?) = click(label, level2, chapter1, chapter2)

    /**
     * This is the only click sent with type N instead of A.
     */
    fun trackNavigation(label: String, level2: Int, chapter1: String?, chapter2: String?) =
        click(label, level2, chapter1, chapter2, clickType = "N")

    /**
     * A null offer is sent as an empty offre field, whereas trackEvent without an offer leaves the
     * field out.
     */
    fun trackAction(label: String, level2: Int, chapter1: String?, chapter2: String?, offer: String?) =
        click(label, level2, chapter1, chapter2, extra = mapOf("offre" to offer.orEmpty()))

    fun trackFunnelEvent(label: String, level2: Int, chapter1: String?, chapter2: String?, offer: String?) =
        click(label, level2, chapter1, chapter2, extra = mapOf("offre" to offer.orEmpty()))

    /**
     * The article behind a paywall that led to a subscription click.
     */
    fun trackPaywallArticle(path: String, label: String, section: String, publicationDate: Long, url: String) =
        send(
            mapOf(
                "type" to "paywall", "p" to path, "titre" to label, "rubrique" to section,
                "date" to publicationDate.toString(), "url" to url
            )
        )

    // Internal search

    fun trackSearch(keyword: String?) = send(mapOf("mc" to keyword.orEmpty(), "np" to "0"))

    /**
     * Delegates to trackSearch, which sends mc with the keyword and np fixed at 0, without page or
     * s2.
     */
    fun trackSearchText(keyword: String) = trackSearch(keyword)

    /**
     * A chosen result is a click whose page is the result text alone, under level 2 fixed at 9; a
     * null result gives an empty page.
     */
    fun trackSelection(result: String?) = click(result.orEmpty(), 9, null, null)

    fun trackSearchItem(result: String) = trackSelection(result)

    /**
     * Section and sujet are added only when non-null; an empty string is still sent.
     */
    private fun screen(name: String, level2: Int, chapter1: String?, chapter2: String?, section: String? = null, subject: String? = null) {
        val hit = mutableMapOf("p" to page(name, chapter1, chapter2), "s2" to level2.toString())
        section?.let { hit["section"] = it }
        subject?.let { hit["sujet"] = it }
        send(hit)
    }

    /**
     * Extra fields are added after the base ones, so an extra with the same key would replace the
     * base value.
     */
    private fun click(
        name: String, level2: Int, chapter1: String?, chapter2: String?, clickType: String = "A",
        extra: Map<String, String> = emptyMap()
    ) = send(mapOf("p" to page(name, chapter1, chapter2), "s2" to level2.toString(), "click" to clickType, "type" to "click") + extra)

    /**
     * Null or empty chapters drop out: name "detail", chapter1 "markets" and chapter2 null give
     * "markets::detail"; if all three are empty, the page is empty.
     */
    private fun page(name: String, chapter1: String?, chapter2: String?): String =
        listOf(chapter1, chapter2, name).filter { !it.isNullOrEmpty() }.joinToString("::")

    private fun send(params: Map<String, String>) {
        // Before init either field is null, so the hit is dropped without queuing anything.
        val site = site ?: return
        val url = hitUrl ?: return
        // Visitor mode is checked per hit, so an opt-out takes effect from the next hit.
        if (Privacy.VisitorMode.OptOut.toString() == Privacy.getVisitorModeString()) return
        // toHttpUrl throws if the stored address is not a valid http or https URL;
        // addQueryParameter encodes keys and values, so callers need not escape them.
        val builder = url.toHttpUrl().newBuilder().addQueryParameter("s", site)
        params.forEach { (key, value) -> builder.addQueryParameter(key, value) }
        // enqueue runs the request on OkHttp's own threads, so send returns at once from any
        // thread.
        client.newCall(Request.Builder().url(builder.build()).build()).enqueue(object : Callback {
            override fun onFailure(call: Call, e: IOException) {}

            override fun onResponse(call: Call, response: Response) {
                // Closing the response releases its connection; the body is never read.
                response.close()
            }
        })
    }

    /**
     * Every accessor returns the same instance, so one init configures all callers.
     */
    companion object {
        private val shared = AnalyticsTracker()

        @JvmStatic
        fun getInstance(): AnalyticsTracker = shared

        @get:JvmName("sharedInstance")
        val instance: AnalyticsTracker
            get() = shared

        fun instance(): AnalyticsTracker = shared

        fun get(): AnalyticsTracker = shared
    }
}
