/*
 * Keeps third party data in step with the stored aliases and the configuration. Eligible aliases
 * go to the fetcher, each result is published to subscribers, and only API results reach the cache
 * writer. Nothing is fetched until process() is subscribed.
 */
package app.welredor.bridge

import data.alias.AliasDao
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.rxkotlin.Observables
import io.reactivex.subjects.BehaviorSubject
import app.logging.Logger
import app.rx.handlers.ConfigProvider

class ThirdPartyDataRepository(
    private val configProvider: ConfigProvider,
    private val provider: ThirdPartyDataFetcher,
    private val thirdPartyDataTracker: DataCacheWriter,
    private val dao: AliasDao,
    private val logger: Logger
) : ThirdPartyDataSource2 {
    /**
     * switchMap drops an unfinished fetch when a new eligible set arrives. For example, with
     * aliases named "x" and "y" and only "x" configured, the fetch receives {"x" to its alias}.
     */
    override fun process(): Completable = Observables
        .a(dao.aliases().toObservable(), configProvider.configuration())
        .map { (aliasList, config) ->
            // keep only the aliases whose name the configuration lists
            val eligibleAliases = aliasList
                .filter { config.tpdAliases.contains(it.name) }
            // distinctUntilChanged compares these lists by equality, so a repeat of the same
            // eligible aliases triggers no new fetch.
            eligibleAliases
        }
        .distinctUntilChanged()
        // retrieve third party data for the eligible aliases
        .map { aliases -> aliases.map { it.name to it.alias }.toMap() }
        .switchMap { aliases -> provider.fetch(aliases) }
        .doOnNext { (map, source) ->
            thirdPartyDataRelay.onNext(map)
            // CACHE results are only published, so they are never written back.
            if (source == ThirdPartyDataFetcher.DataSource.API) {
                thirdPartyDataTracker.store(map)
            }
        }
        .ignoreElements()

    /**
     * This is a BehaviorSubject, so late subscribers get the latest map.
     */
    private val thirdPartyDataRelay = BehaviorSubject.create<Map<String, List<String>>>()

    override val thirdPartyData: Observable<Map<String, List<String>>>
        get() = thirdPartyDataRelay.hide()
}
