/*
 * Wraps a Google AdManagerAdRequest.Builder and forwards each request option to it unchanged. Each
 * method returns the wrapper, so calls can be chained. The ScreenActions passed at construction is
 * used only in build(), which adds Welredor targeting to the wrapped builder and then builds the
 * request. Options set on the wrapper before build() are sent together with those targeting
 * values.
 */
package com.welredor.android.ads

import android.location.Location
import android.os.Bundle
import androidx.annotation.Keep
import app.view.tracking.ScreenActions
import com.google.android.gms.ads.admanager.AdManagerAdRequest
import com.google.android.gms.ads.mediation.MediationExtrasReceiver
import com.google.android.gms.ads.mediation.NetworkExtras
import com.google.android.gms.ads.mediation.customevent.CustomEvent

/**
 * A [WelredorAdManagerAdRequestBuilder] for building Google [AdManagerAdRequest] objects.
 *
 * [build] adds the targeting values before building the request.
 *
 * @see [AdManagerAdRequest]
 * @see [AdManagerAdRequest.Builder]
 */
@Keep
public class WelredorAdManagerAdRequestBuilder(private val welredor: ScreenActions) {
    /**
     * This is the only mutable state. Each wrapper has one builder, and every method, build()
     * included, changes it in place, so options pile up across calls.
     */
    private val builder = AdManagerAdRequest.Builder()
    public fun addCategoryExclusion(categoryExclusion: String): WelredorAdManagerAdRequestBuilder = apply {
        builder.addCategoryExclusion(categoryExclusion)
    }
    public fun addCustomEventExtrasBundle(
        adapterClass: Class<out CustomEvent>,
        customEventExtras: Bundle
    ): WelredorAdManagerAdRequestBuilder = apply {
        builder.addCustomEventExtrasBundle(adapterClass, customEventExtras)
    }
    /**
     * Custom targeting added here goes into the same builder that build() later adds Welredor keys
     * to. A caller key such as "puid" therefore meets the Welredor value, and the Google builder
     * decides how the two combine.
     */
    public fun addCustomTargeting(key: String, value: String): WelredorAdManagerAdRequestBuilder = apply {
        builder.addCustomTargeting(key, value)
    }
    /**
     * The list is passed as is, so all its values are sent for the one key.
     */
    public fun addCustomTargeting(key: String, values: MutableList<String>): WelredorAdManagerAdRequestBuilder = apply {
        builder.addCustomTargeting(key, values)
    }
    public fun addKeyword(keyword: String): WelredorAdManagerAdRequestBuilder = apply { builder.addKeyword(keyword) }
    public fun addNetworkExtras(networkExtras: NetworkExtras): WelredorAdManagerAdRequestBuilder = apply {
        builder.addNetworkExtras(networkExtras)
    }
    public fun addNetworkExtrasBundle(
        adapterClass: Class<out MediationExtrasReceiver>,
        networkExtras: Bundle
    ): WelredorAdManagerAdRequestBuilder = apply {
        builder.addNetworkExtrasBundle(adapterClass, networkExtras)
    }
    /**
     * Welredor targeting is added only here, so segments, user, view and session ids are read
     * when build() runs, not when the wrapper is created. A second build() adds the targeting to
     * the same builder again with newly read values.
     */
    public fun build(): AdManagerAdRequest = builder.buildWithWelredorTargeting(welredor)
    public fun setContentUrl(contentUrl: String): WelredorAdManagerAdRequestBuilder = apply {
        builder.setContentUrl(contentUrl)
    }
    /**
     * No range check is made here, and the value goes straight to the Google builder.
     */
    public fun setHttpTimeoutMillis(timeoutMillis: Int): WelredorAdManagerAdRequestBuilder = apply {
        builder.setHttpTimeoutMillis(timeoutMillis)
    }
    public fun setLocation(location: Location): WelredorAdManagerAdRequestBuilder = apply {
        builder.setLocation(location)
    }
    public fun setNeighboringContentUrls(neighboringContentUrls: MutableList<String>): WelredorAdManagerAdRequestBuilder = apply {
        builder.setNeighboringContentUrls(neighboringContentUrls)
    }
    /**
     * The parameter name differs from the setter, but the value is passed straight through as the
     * publisher-provided ID.
     */
    public fun setPublisherProvidedId(publisherProviderId: String): WelredorAdManagerAdRequestBuilder = apply {
        builder.setPublisherProvidedId(publisherProviderId)
    }
    public fun setRequestAgent(requestAgent: String): WelredorAdManagerAdRequestBuilder = apply {
        builder.setRequestAgent(requestAgent)
    }
}
