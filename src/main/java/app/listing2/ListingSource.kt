package app.listing2

import app.market.api.ListingService
import app.model3.HomePerformance
import io.reactivex.z_2

class ListingSource(
	private val repository: ListingService
) {

	/**
	 * Passes the service's snapshot stream through unchanged, with no mapping.
	 */
	fun loadListing(): z_2<HomePerformance> {
		return repository.fetchSnapshot()
	}
}
