/*
 * Exposes remote watch-list operations as RxJava Singles on top of a Retrofit API. Each public
 * override wraps a private or overloaded helper in Single.create, and the helper makes a blocking
 * execute() call on the subscribing thread. The helper then reports the result through the
 * emitter: a success value, an Exception for an unsuccessful response, or any thrown exception.
 * Remote payloads become WatchList objects through a shared converter. Several helpers also write
 * the standard list's key to SettingsPrefs as a favourite id, so fetching, creating or renaming
 * can change the stored favourite.
 */
package app.rx.subscribe

import collections.CollectionUtils2
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.welrenia.android.watchlist.data.remote.api.WatchListApi
import app.watchlist.WatchListApi2
import io.reactivex.Single
import io.reactivex.SingleEmitter
import app.log.Log2
import melvazo.IndexMelvaZo
import watchlist.WatchList
import dto.QuoteIndexData as RemoteWatchList
import dto.QuoteIdsDto as RemoteWatchListEntry
import dto.WatchListsDto as WatchListReference
import retrofit2.Response
import app.util.SettingsPrefs
import app.util.getChartFields

/**
 * Every helper ends in exactly one emitter call on each path, except getWatchListById, where a
 * successful response with a null body and a code other than 200 or 204 reaches its own error
 * branch.
 */
class WatchListRepositoryImpl(private val api: WatchListApi) : WatchListApi2 {

    /**
     * Shared by getWatchListById, getWatchList and create to map remote DTOs into WatchList
     * instances.
     */
    private val converter = IndexMelvaZo()

    fun getWatchListById(id: Long, emitter: SingleEmitter<WatchList>) {
        // run executes its block immediately, so the request stays synchronous inside the
        // Single.create subscriber.
        run {
            try {
                // If the API returns a null Call, the !! throws here; the catch below turns that
                // into onError instead of crashing the subscriber.
                val rv: Response<RemoteWatchList?>? = api.getWatchList(id, getChartFields())!!.execute()
                // The branches are checked in order. A successful response with a body is
                // converted, a 204 with no body gives a flagged empty list, and a 200 with no body
                // gives an empty list keeping the requested id.
                if(rv?.isSuccessful == true) {
                    if (rv.body() != null) {
                        emitter.onSuccess(converter.convert(rv.body()!!))
                    } else if(rv.body() == null && rv.code() == 204) {
                        // For example, a 204 for id 42 still emits a WatchList whose first field
                        // is 0 and whose flag is true, with an empty quote list.
                        emitter.onSuccess(WatchList(0, "", true, "", "", 0, CollectionUtils2.emptyQuoteList()))
                    }  else if(rv.code() == 200) {
                        // For example, a 200 with a null body for id 42 emits a WatchList carrying
                        // 42, flag false and no quotes.
                        emitter.onSuccess(WatchList(id, "", false, "", "", 0, CollectionUtils2.emptyQuoteList()))
                    } else {
                        emitter.onError(Exception("Une erreur est apparue"))
                    }
                } else {
                    emitter.onError(Exception("Une erreur est apparue"))
                }
            } catch (e: java.lang.Exception) {
                emitter.onError(e)
            }
        }
    }

    /**
     * Null entries are skipped, and every non-null entry is converted. A null watchLists field
     * yields an empty list rather than an error.
     */
    fun getWatchList(emitter: SingleEmitter<List<WatchList>>) {
        try {
            val rv: Response<WatchListReference?>? = api.getWatchList()!!.execute()
            if(rv != null && rv.isSuccessful && rv.body() != null) {
                if (rv.body() != null) {
                    val watchLists = ArrayList<WatchList>()
                    rv.body()?.watchLists?.forEach { watchList ->
                        if(watchList != null) {
                            if(watchList.watchlistKey != null && watchList.standard == true) {
                                // Each standard entry with a key overwrites the stored favourite,
                                // so if several are standard the last one in the response wins.
                                SettingsPrefs.setWatchListFavoriteId(watchList.watchlistKey!!)
                            }
                            watchLists.add(converter.convert(watchList))
                        }
                    }
                    emitter.onSuccess(watchLists)
                } else {
                    emitter.onError(Exception("Erreur à lors de la création."))
                }
            } else {
                emitter.onError(Exception("Erreur à lors de la création."))
            }
        } catch (e: Exception) {
            emitter.onError(e)
        }
    }

    /**
     * Always sends standard=true with the new name, so a rename also marks the list as standard.
     * On a non-null body it stores this id as the favourite.
     */
    private fun rename(id: Long, name: String, emitter: SingleEmitter<Boolean>) {
        try {
            val map = JsonObject()
            map.addProperty("name", name)
            map.addProperty("standard", true)

            val rv: Response<RemoteWatchList?>? = api.updateWatchlist(id, map)!!.execute()
            if(rv != null && rv.isSuccessful && rv.body() != null) {
                if (rv.body() != null) {
                    SettingsPrefs.setWatchListFavoriteId(id)
                    emitter.onSuccess(true)
                } else {
                    emitter.onError(Exception("Error lors de la modification"))
                }
            } else {
                emitter.onError(Exception("Error lors de la modification"))
            }
        } catch (e: Exception) {
            emitter.onError(e)
        }
    }

    /**
     * Reuses the same list endpoint as getWatchList but only looks for standard entries. It emits
     * -1 when none has a key, and otherwise the last matching key, which it also stores.
     */
    fun getFavoriteWatchListId(emitter: SingleEmitter<Long>) {
        try {
            val rv: Response<WatchListReference?>? = api.getWatchList()!!.execute()
            if(rv != null && rv.isSuccessful && rv.body() != null) {
                if (rv.body() != null) {
                    var watchListId = -1L
                    rv.body()?.watchLists?.forEach { watchList ->
                        if (watchList != null && watchList.watchlistKey != null&& watchList.standard == true) {
                            SettingsPrefs.setWatchListFavoriteId(watchList.watchlistKey!!)
                            watchListId = watchList.watchlistKey!!
                        }
                    }
                    emitter.onSuccess(watchListId)
                } else {
                    emitter.onError(Exception("Erreur à lors de la création."))
                }
            } else {
                emitter.onError(Exception("Erreur à lors de la création."))
            }
        } catch (e: Exception) {
            emitter.onError(e)
        }
    }

    /**
     * sixTriplet is the identifier string passed to CollectionUtils2.splitIds. Success emits the
     * first quote id echoed by the server, not the input string.
     */
    private fun addEntry(sixTriplet: String, id: Long, emitter: SingleEmitter<String>) {
        try {
            val map = JsonObject()

            val jsonArray = JsonArray()
            CollectionUtils2.splitIds(sixTriplet).forEach {s ->
                jsonArray.add(s)
            }


            val split = ArrayList<String>()
            split.add(sixTriplet)


            // The whole input string is sent unchanged as a single quoteIds string property.
            map.addProperty("quoteIds", sixTriplet)


            val rv: Response<RemoteWatchListEntry?>? = api.createWatchListEntry(id, map)!!.execute()
            if(rv != null && rv.isSuccessful) {
                // A successful response still fails if the body, its quoteIds list or that list's
                // first element is null, or if the list is empty.
                if (rv.body() != null && rv.body()?.quoteIds != null && rv.body()?.quoteIds?.isNotEmpty() == true && rv.body()?.quoteIds?.get(0) != null) {
                    emitter.onSuccess(rv.body()?.quoteIds?.get(0)!!)
                } else {
                    Log2.broadcaster.debug("here")
                    emitter.onError(Exception("Erreur lors de l'ajout."))
                }
            } else {
                emitter.onError(Exception("Erreur lors de l'ajout."))
            }
        } catch (e: Exception) {
            emitter.onError(e)
        }
    }

    /**
     * Any successful status counts, whatever the body, and success is always emitted as true.
     */
    fun delete(id: Long, emitter: SingleEmitter<Boolean>) {
        try {
            val rv: Response<Void>? = api.deleteWatchList(id).execute()
            if(rv != null && rv.isSuccessful) {
                emitter.onSuccess(true)
            } else {
                emitter.onError(Exception("Erreur lors de la suppression."))
            }
        } catch (e: Exception) {
            emitter.onError(e)
        }
    }

    /**
     * Emits the listingId passed in, not a value read from the response, so callers can match the
     * removal to their local entry.
     */
    private fun deleteEntry(id: Long, listingId: String, emitter: SingleEmitter<String>) {
        try {
            val rv: Response<Any>? = api.deleteWatchListQuote(id, listingId)!!.execute()
            if(rv != null && rv.isSuccessful) {
                emitter.onSuccess(listingId)
            } else {
                emitter.onError(Exception("Erreur lors de la suppression."))
            }
        } catch (e: Exception) {
            emitter.onError(e)
        }

    }

    /**
     * The favourite is stored from the converted server result. The requested standard flag only
     * takes effect if the server echoes it back.
     */
    fun create(name: String, standard: Boolean, emitter: SingleEmitter<WatchList>) {
        try {
            val map = JsonObject()
            map.addProperty("name", name)
            map.addProperty("standard", standard)

            val rv: Response<RemoteWatchList?>? = api.createWatchList(map)!!.execute()
            if(rv != null && rv.isSuccessful) {
                if (rv.body() != null) {
                    val wl = converter.convert(rv.body()!!)
                    if(wl.standard) {
                        SettingsPrefs.setWatchListFavoriteId(wl.watchlistKey)
                    }
                    emitter.onSuccess(wl)
                } else {
                    emitter.onError(Exception("Erreur à lors de la création."))
                }
            } else {
                emitter.onError(Exception("Erreur à lors de la création."))
            }
        } catch (e: Exception) {
            emitter.onError(e)
        }
    }

    /**
     * Emits the requested name rather than the server's copy. Unlike rename, it never updates the
     * stored favourite, even when standard is true.
     */
    private fun update(name: String, standard: Boolean, id: Long, emitter: SingleEmitter<String>) {
        try {
            val map = JsonObject()
            map.addProperty("name", name)
            map.addProperty("standard", standard)

            val rv: Response<RemoteWatchList?>? = api.updateWatchlist(id, map)!!.execute()
            if(rv != null && rv.isSuccessful && rv.body() != null) {
                if (rv.body() != null) {
                    emitter.onSuccess(name)
                } else {
                    emitter.onError(Exception("Error lors de la modification"))
                }
            } else {
                emitter.onError(Exception("Error lors de la modification"))
            }
        } catch (e: Exception) {
            emitter.onError(e)
        }
    }

    /**
     * Single.create is lazy, so nothing is sent until subscription, and each new subscription
     * issues a fresh request.
     */
    override fun getWatchListById(id: Long): Single<WatchList> {
        return Single.create {
            getWatchListById(id, it)
        }
    }

    override fun renameWatchList(id: Long, name: String): Single<Boolean> {
        return Single.create {
            rename(id, name, it)
        }
    }

    override fun getWatchListId(): Single<Long> {
        return Single.create {
            getFavoriteWatchListId(it)
        }
    }

    override fun getWatchList(): Single<List<WatchList>> {
        return Single.create {
            getWatchList(it)
        }
    }

    override fun createWatchList(name: String, standard: Boolean): Single<WatchList> {
        return Single.create {
            create(name, standard, it)
        }
    }

    /**
     * Only id and sixTriplet are forwarded to addEntry.
     */
    override fun addQuoteToWatchList(id: Long, name: String, sixTriplet: String): Single<String> {
        return Single.create {
            addEntry(sixTriplet, id, it)
        }
    }

    override fun deleteWatchList(id: Long): Single<Boolean> {
        return Single.create {
            delete(id, it)
        }
    }

    /**
     * The emitted value is the same listingId given here.
     */
    override fun deleteWatchListQuote(id: Long, listingId: String): Single<String> {
        return Single.create {
            deleteEntry(id, listingId, it)
        }
    }

    /**
     * Arguments are reordered for update, which takes the name first and the id last.
     */
    override fun updateWatchListQuote(id: Long, name: String, standard: Boolean): Single<String> {
        return Single.create {
            update(name, standard, id, it)
        }
    }
}
