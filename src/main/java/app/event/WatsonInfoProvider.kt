/*
 * Declares how to fetch WatsonInformation for a URL as a single asynchronous result.
 */
package app.event

import com.welredor.android.event.api.model.WatsonInformation
import io.reactivex.Single

/**
 * The classification of the page at a URL.
 */
internal interface WatsonInfoProvider {
    fun getWatsonInformation(url: String): Single<WatsonInformation>
}
