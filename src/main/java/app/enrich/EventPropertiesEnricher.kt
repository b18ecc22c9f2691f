package app.enrich

import com.welredor.android.EventProperties
import com.welredor.android.event.api.model.ClientInfo
import io.reactivex.Single

/**
 * Returns a Single, so building the properties may happen asynchronously.
 */
interface EventPropertiesEnricher {
    /**
     * Builds a map of properties from the passed in [EventProperties] and [ClientInfo].
     */
    fun buildEventProperties(
        eventProperties: EventProperties?,
        clientInfo: ClientInfo
    ): Single<Map<String, Any>>
}
