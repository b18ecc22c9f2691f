/*
 * Rx contract for watch lists: lists are created, fetched, renamed and deleted by numeric id, and
 * their quotes are added, updated or removed by symbol. Mutations return a Boolean or a String
 * result.
 */
package app.watchlist

import io.reactivex.Single
import watchlist.WatchList

interface WatchListApi2 {



    fun createWatchList(name: String, standard: Boolean): Single<WatchList>

    fun deleteWatchList(id: Long): Single<Boolean>

    fun getWatchList(): Single<List<WatchList>>

    fun getWatchListById(id: Long): Single<WatchList>

    fun renameWatchList(id: Long, name: String): Single<Boolean>

    /**
     * Only adding needs an exchange; update and delete identify the quote by symbol alone.
     */
    fun addQuoteToWatchList(watchListId: Long, symbol: String, exchange: String): Single<String>

    fun updateWatchListQuote(watchListId: Long, symbol: String, isDefault: Boolean): Single<String>

    fun deleteWatchListQuote(watchListId: Long, symbol: String): Single<String>

    /**
     * Takes no arguments and yields one id.
     */
    fun getWatchListId(): Single<Long>
}
