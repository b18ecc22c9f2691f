/*
 * Tracks one video ad. It builds an AdTrackerEngine from the session's storage and tracker config,
 * and on construction it debug-logs a VideoAdView and flushes the session's event sink. Completion
 * through a() runs under the session's API call tracking and inside its session runner. There it
 * flushes, hands completion to the engine and reports the stop to the session as listener.
 */
package app.tracking

import app.ads.toEventProperties
import app.metrics.rx.TrackerCommand
import com.welredor.android.AdTracker
import com.welredor.android.EventProperties
import com.welredor.android.AdTrackerEngine

internal class AdTrackerImpl(
   val adId: String,
   startTime: Long,
   private val session: AdTrackerSession,
   adProperties: AdTracker.AdProperties?,
   trackerProperties: EventProperties,
   eventProperties: EventProperties?
) : AdTracker {

    /**
     * Property initializers and init blocks run in source order, so the engine exists before init
     * runs; editProperties returns wall-clock milliseconds each time it is invoked.
     */
    private val tracker = AdTrackerEngine(
        startTime = startTime,
        adId = adId,
        storage = session.storage,
        adProperties = adProperties,
        tracker = session.config.tracker,
        trackerProperties = trackerProperties,
        editProperties = { System.currentTimeMillis() },
        adViewEventName = "VideoAdView",
        adClickedEventName = "VideoAdClicked",
        adEngagementEventName = "VideoAdEngagement",
        adCompletionEventName = "VideoAdCompletion"
    )

    init {
        logEvent(
            adId,
            "VideoAdView",
            EventProperties.merge(adProperties?.toEventProperties(), eventProperties)
        )
    }

    override fun a() {
        session.apiCallTracker.trackApiCall(TrackerCommand.COMPLETION_AD_TRACKER) {
            session.runOnSession {
                session.logger.debug { "Video ad completion (id: $adId)" }
                session.finishSession()
                tracker.a()
                // Reported last, after the engine has handled completion.
                session.onTrackerStopped(this@AdTrackerImpl)
            }
        }
    }

    private fun logEvent(id: String, name: String, properties: EventProperties?) {
        session.logger.debug {
            """
                |Video ad event tracked (id: $id)
                |name: $name
                |${properties?.let { "properties: $it" }}
            """.trimMargin()
        }
        session.finishSession()
    }
}
