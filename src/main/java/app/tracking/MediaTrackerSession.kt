/*
 * Session contract for media tracking. Both default factories end in createTrackerWithProperties,
 * which stamps local time on the properties under API call tracking and builds a MediaTrackerImpl
 * bound to this session. The session also serves as the tracker's listener, runner and event sink
 * holder.
 */
package app.tracking

import android.net.Uri
import app.metrics.rx.TrackerCommand
import app.rx.handlers.ConfigProvider
import com.welredor.android.EventProperties
import com.welredor.android.MediaTracker
import clientcontext.ClientContext
import clientcontext.ClientContextSetter
import java.io.Closeable
import app.logging.Logger
import org.threeten.bp.ZoneId
import org.threeten.bp.ZonedDateTime

internal interface MediaTrackerSession : SessionRunner, ApiCallTracking, Session, TrackerListener<MediaTracker>, Closeable {

    val logger: Logger

    val storage: ClientContext

    val adMetadata: ClientContextSetter

    val config: EventHost

    /**
     * Handed to each MediaTrackerEngine as its default backgrounding seconds.
     */
    val mediaStore: ConfigProvider

    /**
     * Packs mediaId, url and referrer into MediaTracker.PageProperties and passes no options.
     */
    fun createMediaTracker(
        startTime: Long,
        properties: EventProperties?,
        mediaId: String?,
        url: Uri?,
        referrer: Uri?
    ): MediaTracker =
        createTrackerWithProperties(
            startTime = startTime,
            properties = properties,
            options = null,
            params = MediaTracker.PageProperties(mediaId, url, referrer)
        )

    fun createTrackerWithProperties(
        startTime: Long,
        options: MediaTracker.VideoProperties?,
        params: MediaTracker.PageProperties?,
        properties: EventProperties?
    ): MediaTracker = TrackerCommand.CREATE_MEDIA_TRACKER.trackApiCall {
        // Adds local_time in the device's zone; null properties start from an empty builder, so
        // local_time is then the only entry.
        val componentProps = (properties?.toBuilder() ?: EventProperties.Builder())
                            .with("local_time", ZonedDateTime.now(ZoneId.systemDefault()).format(EventProperties.LOCAL_TIME_FORMATTER))
                            .build()

        // The stamped copy feeds the engine, while the caller's unstamped properties, possibly
        // null, become the Videoview event properties.
        MediaTrackerImpl(
            session = this,
            options = options,
            params = params,
            properties = componentProps,
            startTime = startTime,
            eventProperties = properties
        )
    }
}
