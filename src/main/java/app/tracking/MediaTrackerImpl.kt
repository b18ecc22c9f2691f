/*
 * Tracks one video. It creates a MediaTrackerEngine with fixed media and ad event names, announces
 * the engine to the session, then debug-logs a Videoview and flushes the event sink. stop() runs
 * under API call tracking and logs at once. Inside the session runner it then flushes, stops the
 * engine and reports the stop.
 */
package app.tracking

import app.metrics.rx.TrackerCommand
import app.view.tracking.ViewId
import com.welredor.android.EventProperties
import com.welredor.android.MediaTracker
import com.welredor.android.MediaTrackerEngine
import java.util.UUID

internal class MediaTrackerImpl(
    private val session: MediaTrackerSession,
    options: MediaTracker.VideoProperties?,
    params: MediaTracker.PageProperties?,
    properties: EventProperties,
    startTime: Long,
    eventProperties: EventProperties?
) : MediaTracker {

    /**
     * A fresh random id per instance, independent of the page properties passed in.
     */
    val mediaId = ViewId.checkValue(UUID.randomUUID().toString())
    private val media = MediaTrackerEngine(
        mediaId = mediaId,
        adMetadata = session.adMetadata,
        storage = session.storage,
        options = options,
        params = params,
        tracker = session.config.tracker,
        defaultMediaBackgroundingSeconds = session.mediaStore,
        properties = properties,
        mediaViewEventName = "Videoview",
        mediaEngagementEventName = "VideoEngagement",
        mediaCompletionEventName = "VideoCompletion",
        adViewEventName = "VideoAdView",
        adClickedEventName = "VideoAdClicked",
        adEngagementEventName = "VideoAdEngagement",
        adCompletionEventName = "VideoAdCompletion",
        startTime = startTime,
        editProperties = { System.currentTimeMillis() }
    )

    init {
        // The listener receives the inner MediaTrackerEngine here, before the Videoview event is logged and
        // flushed.
        session.onTrackerCreated(media)
        logEvent(mediaId, "Videoview", EventProperties.merge(null, eventProperties))
    }

    /**
     * The debug line is written directly in the tracking block, outside runOnSession.
     */
    override fun stop() {
        session.apiCallTracker.trackApiCall(TrackerCommand.STOP_MEDIA_TRACKER) {
            session.logger.debug { "Video stopped (id: $mediaId)" }

            session.runOnSession {
                session.finishSession()
                media.stop()
                session.onTrackerStopped(this@MediaTrackerImpl)
            }
        }
    }

    /**
     * Only writes a debug message and flushes; with null properties the string template prints
     * null on the last line.
     */
    private fun logEvent(id: String, name: String, properties: EventProperties?) {
        session.logger.debug {
            """
                |Video event tracked (id: $id)
                |name: $name
                |${properties?.let { "properties: $it" }}
            """.trimMargin()
        }
        session.finishSession()
    }
}
