/*
 * Exposes the listing service's snapshot call as a single HomePerformance result.
 */
package app.listing2

import app.market.api.ListingService
import app.model3.HomePerformance
import io.reactivex.Single

class ListingSource(
	private val repository: ListingService
) {

	fun loadListing(): Single<HomePerformance> {
		return repository.fetchSnapshot()
	}
}
