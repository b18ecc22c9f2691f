package app.tracking

import android.net.Uri
import app.metrics.rx.TrackerCommand
import app.rx.handlers.ConfigProvider
import com.welredor.android.EventProperties
import com.welredor.android.c_2
import clientcontext.ClientContext
import clientcontext.ClientContextSetter
import java.io.Closeable
import logging.Logger
import uh.p_2
import uh.s_2

internal interface MediaTrackerSession : SessionRunner, ApiCallTracking, Session, TrackerListener<c_2>, Closeable {

    val logger: Logger

    val storage: ClientContext

    val adMetadata: ClientContextSetter

    val config: EventHost

    val mediaStore: ConfigProvider

    /**
     * Packs mediaId, url and referrer into c_2.a_2 and passes no options.
     */
    fun createMediaTracker(
        startTime: Long,
        properties: EventProperties?,
        mediaId: String?,
        url: Uri?,
        referrer: Uri?
    ): c_2 =
        createTrackerWithProperties(
            startTime = startTime,
            properties = properties,
            options = null,
            params = c_2.a_2(mediaId, url, referrer)
        )

    fun createTrackerWithProperties(
        startTime: Long,
        options: c_2.b_2?,
        params: c_2.a_2?,
        properties: EventProperties?
    ): c_2 = TrackerCommand.CREATE_MEDIA_TRACKER.trackApiCall {
        // local_time goes into a copy of the properties, while the untouched original is passed on
        // as eventProperties.
        val componentProps = (properties?.toBuilder() ?: EventProperties.Builder())
                            .with("local_time", s_2.R(p_2.B()).y(EventProperties.s()))
                            .build()

        MediaTrackerImpl(
            session = this,
            options = null,
            params = params,
            properties = componentProps,
            startTime = startTime,
            eventProperties = properties
        )
    }
}
