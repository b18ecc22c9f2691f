/*
 * Gives the view models watchlist calls that return Single, each forwarding to one WatchListApi2
 * method; only the name lookup adds logic. findByName fetches every list and takes the first whose
 * name equals the text, or, when not exact, contains it ignoring case, so "tech" matches "My Tech
 * picks". With no match, first throws NoSuchElementException and the Single fails with it.
 * searchValue turns only that failure into creating a list under the searched name, so network and
 * other errors still reach the subscriber. When several lists match, the repository's order
 * decides which one is returned.
 */
package watchlistusecase

import app.watchlist.WatchListApi2
import io.reactivex.Single
import watchlist.WatchList

/**
 * The watchlist calls of the view models, over the watchlist repository.
 */
class WatchListUseCase(private val repository: WatchListApi2) {

    fun all(): Single<List<WatchList>> = repository.getWatchList()

    fun getWatchLists(): Single<List<WatchList>> = repository.getWatchList()

    fun findById(watchListId: Long): Single<WatchList> = repository.getWatchListById(watchListId)

    fun getWatchList(watchlistKey: Long): Single<WatchList> = repository.getWatchListById(watchlistKey)

    /** The user's list of that name (exactValue) or whose name contains it; an error when none. */
    fun findByName(watchListField: String, exactValue: Boolean): Single<WatchList> =
        repository.getWatchList().map { lists ->
            lists.first { if (exactValue) it.name == watchListField else it.name.contains(watchListField, true) }
        }

    /** The user's list of that name, created (not standard) when there is none. */
    fun searchValue(name: String, exact: Boolean): Single<WatchList> =
        findByName(name, exact).onErrorResumeNext { e: Throwable ->
            if (e is NoSuchElementException) repository.createWatchList(name, false) else Single.error(e)
        }

    fun getWatchListFavoriteId(): Single<Long> = repository.getWatchListId()

    /**
     * isPublic is passed through unchanged; searchValue is the caller that always passes false.
     */
    fun addWatchList(name: String, isPublic: Boolean): Single<WatchList> = repository.createWatchList(name, isPublic)

    /** Renames the list and keeps its standard flag as given; emits the name sent. */
    fun renameWatchList(watchlistKey: Long, name: String, public: Boolean): Single<String> =
        repository.updateWatchListQuote(watchlistKey, name, public)

    /** Renames the list and makes it the standard (favourite) one. */
    fun updateWatchList(watchlistKey: Long, name: String): Single<Boolean> = repository.renameWatchList(watchlistKey, name)

    /** Makes the list the standard (favourite) one, keeping its name. */
    fun isInWatchList(watchlistKey: Long, name: String): Single<Boolean> = repository.renameWatchList(watchlistKey, name)

    fun addToWatchList(watchlistKey: Long, name: String, sixTriplet: String): Single<String> =
        repository.addQuoteToWatchList(watchlistKey, name, sixTriplet)

    fun addValue(watchlistKey: Long, name: String, sixTriplet: String): Single<String> =
        repository.addQuoteToWatchList(watchlistKey, name, sixTriplet)

    fun deleteFromWatchList(watchlistKey: Long, listingId: String): Single<String> =
        repository.deleteWatchListQuote(watchlistKey, listingId)

    fun deleteWatchList(watchlistKey: Long): Single<Boolean> = repository.deleteWatchList(watchlistKey)
}
