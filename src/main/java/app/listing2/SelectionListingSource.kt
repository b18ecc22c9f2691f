/*
 * Maps a priority to a fixed listing selection key and fetches that selection's securities from
 * the listing service.
 */
package app.listing2

import app.market.api.ListingService
import app.model3.Security
import io.reactivex.Single
import priority.Priority

class SelectionListingSource(
	private val repository: ListingService
) {

	fun loadListingBySelection(selection: Priority): Single<List<Security>> {
		// Covers each Priority value, so no else branch is needed.
		return when (selection) {
			Priority.HIGH -> repository.getListSelection("large-cap")
			Priority.MEDIUM -> repository.getListSelection("mid-cap")
			Priority.LOW -> repository.getListSelection("yield")
		}
	}
}
