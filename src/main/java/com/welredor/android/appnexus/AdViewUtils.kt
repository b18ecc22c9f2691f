/*
 * Attaches Welredor targeting to AppNexus banner and native ad requests, and installs a wrapping
 * ad listener. Both addWelredorTargeting overloads fetch segments through getAppNexusSegments and
 * add one "welredor" keyword per segment, plus "ptime" and "puid". Only the AdView version also
 * logs the segments and passes them to recordAppNexusTargeting.
 */
package com.welredor.android.appnexus

import androidx.annotation.Keep
import app.logging.Logger
import app.metrics.rx.TrackerCommand
import app.view.tracking.ScreenActions
import targeting.TargetingTime
import com.appnexus.opensdk.AdListener
import com.appnexus.opensdk.AdView
import com.appnexus.opensdk.NativeAdRequest

/**
 * Reads the "appnexus_adserver" entry of currentActivations inside trackApiCall. A missing or null
 * entry yields an empty list, so callers then add no "welredor" keywords.
 */
internal fun getAppNexusSegments(welredor: ScreenActions): List<String> {
    return welredor.trackApiCall(TrackerCommand.ADD_REACTION_SEGMENTS) {
        @Suppress("UNCHECKED_CAST")
        welredor.currentActivations["appnexus_adserver"] as List<String>? ?: emptyList()
    }
}

@Keep
fun AdView.addWelredorTargeting(welredor: ScreenActions) {
    val segments = getAppNexusSegments(welredor)
    logAppendedSegments(welredor.logger(), segments)
    welredor.recordAppNexusTargeting(segments)

    // Each segment is a separate "welredor" keyword, so three segments add three entries under
    // one key.
    segments.forEach { addCustomKeywords("welredor", it) }
    addCustomKeywords("ptime", TargetingTime.current())
    addCustomKeywords("puid", welredor.currentUserId())
}

@Keep
fun NativeAdRequest.addWelredorTargeting(welredor: ScreenActions) {
    val segments = getAppNexusSegments(welredor)
    segments.forEach { addCustomKeywords("welredor", it) }
    addCustomKeywords("ptime", TargetingTime.current())
    addCustomKeywords("puid", welredor.currentUserId())
}

internal fun logAppendedSegments(logger: Logger, segments: List<String>) {
    logger.debug { "Welredor segments appended to AppNexus request: ${segments.joinToString().ifEmpty { "Segment list is empty" }}" }
}

@Keep
@JvmOverloads
fun AdView.setWelredorAdListener(welredor: ScreenActions, listener: AdListener? = null) {
    welredor.trackApiCall(TrackerCommand.SET_WELREDOR_AD_LISTENER) {
        // This replaces any listener set earlier, so pass that listener as the listener argument
        // to keep receiving its callbacks.
        adListener = WelredorAdListener(listener, welredor)
    }
}
