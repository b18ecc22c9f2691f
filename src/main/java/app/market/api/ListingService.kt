package app.market.api

import app.model3.HomePerformance
import app.model3.Security
import io.reactivex.z_2

/** Contract for fetching listing-related data. */
interface ListingService {
    /** Fetches the performance snapshot. */
    fun fetchSnapshot(): z_2<HomePerformance>

    /** Returns the securities of the selection identified by [listingKey]. */
    fun getListSelection(listingKey: String): z_2<List<Security>>
}
