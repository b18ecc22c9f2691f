/*
 * Passes each request unchanged to WatsonApi, so errors from that call reach the subscriber of the
 * returned Single as they are.
 */
package app.event

import com.welredor.android.event.api.WatsonApi
import com.welredor.android.event.api.model.WatsonInformation
import io.reactivex.Single

/**
 * Asks the server; the API's client caches the answers.
 */
internal class WatsonInfoProviderImpl(private val api: WatsonApi) : WatsonInfoProvider {
    override fun getWatsonInformation(url: String): Single<WatsonInformation> = api.getWatsonInformation(url)
}
