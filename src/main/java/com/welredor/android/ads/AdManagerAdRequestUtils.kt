/*
 * Extension functions that attach Welredor segments and identifiers to a Google Ad Manager request
 * builder. Segments are read from the current activations under the "dfp" key, then logged, then
 * recorded through recordGamTargeting. After that they are added as custom targeting together with
 * time, user, workspace, view and session values. buildWithWelredorTargeting runs these steps and
 * then builds the request.
 */
@file:JvmName("AdManagerAdRequestUtils")

package com.welredor.android.ads

import app.metrics.rx.TrackerCommand
import app.view.tracking.ScreenActions
import android.annotation.SuppressLint
import androidx.annotation.Keep
import com.google.android.gms.ads.admanager.AdManagerAdRequest
import app.logging.Logger
import targeting.TargetingTime

internal fun getDfpSegments(welredor: ScreenActions): List<String> {
    // The lookup runs through trackApiCall with ADD_REACTION_SEGMENTS. A missing "dfp" entry
    // yields an empty list, not null.
    val segments = welredor.trackApiCall(TrackerCommand.ADD_REACTION_SEGMENTS) {
        welredor.currentActivations["dfp"] ?: listOf()
    }

    return segments
}

@SuppressLint("VisibleForTests")
@Keep
public fun AdManagerAdRequest.Builder.addWelredorTargeting(
    welredor: ScreenActions,
): AdManagerAdRequest.Builder {
    // Segments are read once, so the list that is logged, the list that is recorded and the list
    // that is sent are the same.
    val segments = getDfpSegments(welredor)

    logSegments(welredor.logger(), segments)

    welredor.recordGamTargeting(segments)

    // "welredor", "ptime", "puid" and "prmtvwid" are always added, even with an empty segment
    // list. "prmtvvid" and "prmtvsid" are added only when their value is non-null.
    return this
        .addCustomTargeting("welredor", segments)
        .addCustomTargeting("ptime", TargetingTime.current())
        .addCustomTargeting("puid", welredor.currentUserId())
        .addCustomTargeting("prmtvwid", welredor.workspaceId())
        .also { adManagerAdRequest ->
            welredor.viewId()?.let { adManagerAdRequest.addCustomTargeting("prmtvvid", it) }
        }
        .also { adManagerAdRequest ->
            welredor.sessionId()?.let { adManagerAdRequest.addCustomTargeting("prmtvsid", it) }
        }
}

private fun logSegments(logger: Logger, segments: List<String>) {
    logger.d {
        val joinedSegments = segments.joinToString()
        // joinToString separates items with ", ", so ["a","b"] logs as "a, b". An empty list joins
        // to an empty string, which selects the fallback message.
        val segmentsString = if (joinedSegments.isEmpty()) {
            "Segment list is empty"
        } else {
            joinedSegments
        }
        "Welredor segments appended to Google Ad request: $segmentsString"
    }
}

@SuppressLint("VisibleForTests")
@Keep
public fun AdManagerAdRequest.Builder.buildWithWelredorTargeting(
    welredor: ScreenActions,
): AdManagerAdRequest = addWelredorTargeting(welredor).build()
