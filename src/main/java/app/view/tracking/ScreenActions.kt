/*
 * Interface exposing a screen's identifiers, logger and current activations, plus recorders for ad
 * targeting and ad impressions. The trackApiCall signature takes a TrackerCommand and a lambda and
 * returns the lambda's own type T, so callers keep their result type.
 */
package app.view.tracking

import app.logging.Logger
import app.metrics.rx.TrackerCommand

interface ScreenActions {
    val currentActivations: Map<String, List<String>>
    fun workspaceId(): String
    fun sessionId(): String?
    fun viewId(): String?
    fun currentUserId(): String?
    fun logger(): Logger
    fun recordAppNexusTargeting(targets: List<String>)
    fun recordGamTargeting(targets: List<String>)
    fun recordAppNexusAdImpression(
        id: String,
        memberId: Int?,
        placementName: String,
        adUnitName: String,
        externalInvCode: String,
        reserve: Int?,
        adType: String,
        reporting: List<Pair<String, String>>
    )
    fun <T> trackApiCall(
        api: TrackerCommand,
        call: () -> T
    ): T
}
