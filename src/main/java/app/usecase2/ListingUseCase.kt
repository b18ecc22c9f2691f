package app.usecase2

import app.api.MarketDataApi
import app.index.model.IndexQuoteValueItem
import app.model3.QuoteI10 as Quote
import io.reactivex.Observable
import io.reactivex.Single
import quote.QuoteItem

/**
 * Use case for fetching listing data.
 *
 * @property repository The repository for market data.
 */
class ListingUseCase(private val repository: MarketDataApi) {
    /**
     * Fetches a listing using its key.
     *
     * @param listingKey The key of the listing.
     * @return A Single that emits a [QuoteItem] object.
     */
    fun fetchListing(listingKey: String): Single<QuoteItem> {
        return repository.getStockSplits(listingKey)
    }

    /**
     * Fetches a batch of listings using their keys.
     *
     * @param listingKeys The keys of the listings.
     * @return A Single that emits a list of [QuoteItem] objects.
     */
    fun fetchListings(listingKeys: List<String>): Single<List<QuoteItem>> {
        // Null keys in the list are passed on unchanged. The list is not filtered here.
        return repository.getBatchIndexes(listingKeys)
    }

    /**
     * Fetches quotes for a batch of listings using their keys.
     *
     * @param listingKeys The keys of the listings.
     * @return A Single that emits a list of [Quote] objects.
     */
    fun fetchSummaries(listingKeys: List<String>): Single<List<Quote>> {
        // The emitted list may hold null entries, so callers must check each element.
        return repository.getBatchQuotes(listingKeys)
    }

    /**
     * Unlike fetchListing, this returns an Observable and may emit repeatedly for the same key.
     */
    fun watchListingStream(listingKey: String): Observable<QuoteItem> {
        return repository.getStockStatus(listingKey)
    }

    /**
     * Watches the quote value of a listing using its key.
     *
     * @param listingKey The key of the listing.
     * @return An Observable that emits an [IndexQuoteValueItem].
     */
    fun watchQuote(listingKey: String): Observable<IndexQuoteValueItem> {
        // The stream stays open while subscribed. Callers must dispose of it to stop updates.
        return repository.getStockDetails(listingKey)
    }
}
