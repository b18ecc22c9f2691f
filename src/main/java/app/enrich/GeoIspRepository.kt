package app.enrich

import app.cache.ExpiringValue
import com.welredor.android.event.api.EventApi
import com.welredor.android.event.api.model.GeoIspInformation
import io.reactivex.Single
import java.util.concurrent.TimeUnit
import rx.getWithSingle

/**
 * Queries and stores information for the current device regarding Geo/Isp network information
 *
 * This keeps that data cached for 30 minutes after retrieval to avoid the device needing to make
 * repeated API calls to get the information.
 *
 * This implementation is thread safe
 */
internal class GeoIspRepository(
    private val eventApi: EventApi,
    getCurrentTimeMillis: () -> Long
) : GeoIspProvider {

    companion object {
        private val cacheTimeUnit = TimeUnit.MINUTES
    }

    /**
     * Results stay valid for 30 minutes, after which the next call fetches again.
     */
    private val geoIspCache = ExpiringValue<GeoIspInformation>(
        duration = 30,
        unit = cacheTimeUnit,
        getCurrentTimeMillis = getCurrentTimeMillis
    )

    /**
     * Set when a deferred request starts and reset by clearInFlightRequest.
     */
    private var inFlightRequest: Single<GeoIspInformation>? = null

    override fun getGeoIspInformation(): Single<GeoIspInformation> =
        geoIspCache.getWithSingle { createRequest() }

    /**
     * Locked so that concurrent cache misses reuse one in-flight request instead of each calling
     * the API.
     */
    private fun createRequest(): Single<GeoIspInformation> =
        synchronized(this) {
            inFlightRequest ?: Single
                .defer(::startRequest)
                .doFinally(::clearInFlightRequest)
        }

    /**
     * Runs only when the deferred Single is subscribed, recording the API call as in flight.
     */
    private fun startRequest(): Single<GeoIspInformation> {
        return eventApi.getGeoInformation()
            .also { inFlightRequest = it }
    }

    private fun clearInFlightRequest() {
        inFlightRequest = null
    }
}
