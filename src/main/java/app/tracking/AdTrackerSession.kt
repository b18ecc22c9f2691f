/*
 * Session contract for ad tracking. Its default createAdTracker runs under API call tracking,
 * stamps local time on the properties, assigns a fresh view id to the shared ad metadata and
 * builds an AdTrackerImpl.
 */
package app.tracking

import app.metrics.rx.TrackerCommand
import app.view.tracking.ViewId
import com.welredor.android.AdTracker
import com.welredor.android.EventProperties
import com.welredor.android.MediaTracker
import clientcontext.ClientContext
import clientcontext.ClientContextSetter
import java.io.Closeable
import java.util.UUID
import app.logging.Logger
import org.threeten.bp.ZoneId
import org.threeten.bp.ZonedDateTime

internal interface AdTrackerSession : SessionRunner, ApiCallTracking, Session, TrackerListener<AdTracker>, Closeable {

    val logger: Logger

    val storage: ClientContext

    val adMetadata: ClientContextSetter

    val config: EventHost

    fun createAdTracker(
        startTime: Long,
        adProperties: AdTracker.AdProperties?,
        params: MediaTracker.PageProperties?,
        properties: EventProperties?
    ): AdTracker = TrackerCommand.TRACK_AD_VIEW_MEDIA_TRACKER.trackApiCall {
        // With null properties the builder starts empty; the caller's original properties still go
        // separately to AdTrackerImpl as event properties.
        val trackerProps = (properties?.toBuilder() ?: EventProperties.Builder())
            .with("local_time", ZonedDateTime.now(ZoneId.systemDefault()).format(EventProperties.LOCAL_TIME_FORMATTER))
            .build()

        // A new random UUID per call serves as both the metadata view id and the tracker's adId.
        val viewId = ViewId.checkValue(UUID.randomUUID().toString())
        adMetadata.setViewId(viewId)
        adMetadata.setTitle(params?.title)
        adMetadata.setUrl(params?.url)
        adMetadata.setReferrer(params?.referrer)

        AdTrackerImpl(viewId, startTime, this, adProperties, trackerProps, properties)
    }

}
