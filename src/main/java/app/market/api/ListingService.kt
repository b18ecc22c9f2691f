package app.market.api

import app.model3.HomePerformance
import app.model3.Security
import io.reactivex.Single

/** Contract for fetching listing-related data. */
interface ListingService {
    /** Fetches the performance snapshot. */
    fun fetchSnapshot(): Single<HomePerformance>

    /** Returns the securities of the selection identified by [listingKey]. */
    fun getListSelection(listingKey: String): Single<List<Security>>
}
