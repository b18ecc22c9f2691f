/*
 * Streams third-party data for a set of aliases, tagging each result as coming from the API or the
 * cache. fetch emits one result when subscribed, then another for each later session id update.
 * Each fetch tries the network first and saves the aliases together with the response to the
 * repository. On any error it reads that repository instead. All of this runs on the io scheduler.
 */
package app.welredor.bridge

import app.enrich.EventSource
import app.network.ErrorLogger
import app.state.Preference
import com.welredor.android.thirdparty.api.ThirdPartyDataApi
import com.welredor.android.thirdparty.api.model.ThirdPartyDataBody
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.TimeUnit
import arrow.core.None
import arrow.core.Some
import arrow.core.toOption

class ThirdPartyDataSource(
    private val api: ThirdPartyDataApi,
    private val sessionIdProvider: EventSource,
    private val repository: Preference<Pair<Map<String, String>, Map<String, List<String>>>>,
    private val networkErrorHandler: ErrorLogger
) : ThirdPartyDataFetcher {

    override fun fetch(aliases: Map<String, String>): Observable<Pair<Map<String, List<String>>, DataSource>> {
        // The defer means the request is only built and sent when subscribed, separately for each
        // subscriber.
        val fetchOnSubscribe: Observable<Pair<Map<String, List<String>>, DataSource>> =
            Single.defer { getFromNetworkOrCache(aliases) }
                .toObservable()

        // Fetch again on every later session id change; the current value is skipped.
        val fetchWhenEventIdUpdates: Observable<Pair<Map<String, List<String>>, DataSource>> =
            Single.timer(100, TimeUnit.MILLISECONDS)
                .flatMapObservable {
                    // switchMapSingle drops a pending request when a newer session id arrives, so
                    // only the latest result is emitted.
                    sessionIdProvider.getUpdates()
                        .skip(1)
                        .switchMapSingle { getFromNetworkWithFallback(aliases) }
                }

        // concatWith subscribes to the update stream, and starts its 100 ms timer, only after the
        // first fetch finishes.
        return fetchOnSubscribe
            .concatWith(fetchWhenEventIdUpdates)
            .subscribeOn(Schedulers.io())
    }

    private fun getDataAndPersist(aliases: Map<String, String>) : Single<Pair<Map<String, List<String>>, DataSource>> {
        // Empty aliases send no request and write nothing; the result is an empty map tagged
        // CACHE.
        return if (aliases.isEmpty()) {
            Single.just(emptyMap<String, List<String>>() to DataSource.CACHE)
        } else {
            // The aliases are stored next to the data so that readCacheFirst can later check that
            // they match.
            Single.defer { requestThirdPartyData(aliases) }
                .doOnSuccess { data -> repository.set(Pair(aliases, data)) }
                .map { it to DataSource.API }
        }
    }

    private fun getFromCache(aliases: Map<String, String>) : Single<Pair<Map<String, List<String>>, DataSource>> {
        return Single.fromCallable { readCacheFirst(aliases) }
            .map { it to DataSource.CACHE }
    }

    private fun getFromNetworkOrCache(aliases: Map<String, String>) : Single<Pair<Map<String, List<String>>, DataSource>> {

        // Any error falls back to the cache, including a failed repository write. Unlike later
        // fetches, this one skips the error transformer.
        return getDataAndPersist(aliases)
            .onErrorResumeNext { getFromCache(aliases) }

    }

    private fun getFromNetworkWithFallback(aliases: Map<String, String>) : Single<Pair<Map<String, List<String>>, DataSource>> {

        return getDataAndPersist(aliases)
            .compose(networkErrorHandler.errorTransformer())
            .onErrorResumeNext { getFromCache(aliases) }
    }

    private fun requestThirdPartyData(data: Map<String, String>): Single<Map<String, List<String>>> {
        return api.getData(ThirdPartyDataBody(data))
    }

    // Cached data is only used when it was stored for the same aliases.
    private fun readCacheFirst(aliases: Map<String, String>): Map<String, List<String>> {
        // A missing stored value becomes None.
        val optCache = repository.get().toOption()

        // Map equality ignores order. A cache stored for {a=1}, read with {a=1, b=2}, gives None
        // and then an empty map.
        val valid = when (optCache) {
            is Some -> if (optCache.value.first == aliases) Some(optCache.value) else None
            None -> None
        }

        val cachedData = when (valid) {
            is Some -> Some(valid.value.second)
            None -> None
        }

        return when (cachedData) {
            is Some -> cachedData.value
            None -> emptyMap()
        }

    }

    companion object
}
