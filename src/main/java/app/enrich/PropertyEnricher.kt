/*
 * Replaces placeholder values in an event property map with geo/ISP and Watson data and returns
 * the result as a Single. buildEventProperties builds two lazy, cached Maybes, one per source,
 * each bounded by a timeout read from the first configuration emission. enrichProperties then
 * walks the map recursively, swapping each placeholder for a field of its source and descending
 * into nested EventProperties and lists. Because the Maybes are cached and shared down the
 * recursion, each source is queried at most once per buildEventProperties call however many
 * placeholders use it.
 */
package app.enrich

import app.event.WatsonInfoProvider
import app.logging.Logger
import app.network.ErrorLogger
import arrow.core.None
import arrow.core.Some
import arrow.core.toOption
import app.rx.handlers.ConfigProvider
import com.welredor.android.EventProperties
import com.welredor.android.config.api.model.SdkConfiguration
import com.welredor.android.event.api.model.ClientInfo
import com.welredor.android.event.api.model.GeoIspInformation
import com.welredor.android.event.api.model.WatsonInformation
import io.reactivex.Maybe
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.TimeUnit

internal class PropertyEnricher(
    private val geoInfoProvider: GeoIspProvider,
    private val watsonInfoProvider: WatsonInfoProvider,
    private val configProvider: ConfigProvider,
    private val networkErrorHandler: ErrorLogger,
    private val logger: Logger
) : EventPropertiesEnricher {

    override fun buildEventProperties(properties: EventProperties?, context: ClientInfo): Single<Map<String, Any>> {
        // When properties is null, no source is queried and the result holds only the client
        // entry.
        val eventProperties = properties?.let {
            val geoIspMaybe = deferConfigured(
                sourceName = "GeoIsp",
                sourceCall = { geoInfoProvider.getGeoIspInformation() },
                timeout = { config -> config.geoIspTimeoutSeconds }
            )

            // Without a URL the Watson source is never called, so every Watson placeholder is left
            // out of the result.
            val watsonInformationMaybe = if (context.url == null) {
                Maybe.empty()
            } else {
                deferConfigured(
                    sourceName = "Watson",
                    sourceCall = { watsonInfoProvider.getWatsonInformation(context.url) },
                    timeout = { config -> config.watsonTimeoutSeconds }
                )
            }

            enrichProperties(it, geoIspMaybe, watsonInformationMaybe)
        } ?: Single.just(mutableMapOf())

        // subscribeOn moves the configuration read and both source calls onto the io scheduler.
        return eventProperties
            .subscribeOn(Schedulers.io())
            .map { properties ->
                properties["client"] = context
                properties
            }
    }

    /**
     * A placeholder is omitted from the result, not kept, when its source is empty, failed, timed
     * out or disabled, or when the picked field is null, because flatMapMaybe drops empty Maybes.
     */
    private fun enrichProperties(
        properties: EventProperties,
        geoIsp: Maybe<GeoIspInformation>,
        watson: Maybe<WatsonInformation>
    ): Single<MutableMap<String, Any>> {
        return Observable.fromIterable(properties.toMutableMap().entries)
            .flatMapMaybe { (key, value) ->
                when (value) {

                    EventProperties.ISP_INFO -> {
                        geoIsp.mapToKeyed(key) { it.ispInfo }
                    }
                    EventProperties.GEO_INFO -> {
                        geoIsp.mapToKeyed(key) { it.geoInfo }
                    }
                    EventProperties.IP_ADDRESS_HASH -> {
                        geoIsp.mapToKeyed(key) { it.ipAddressHash }
                    }
                    EventProperties.CONCEPTS -> {
                        watson.mapToKeyed(key) { it.concepts }
                    }
                    EventProperties.ENTITIES -> {
                        watson.mapToKeyed(key) { it.entities }
                    }
                    EventProperties.KEYWORDS -> {
                        watson.mapToKeyed(key) { it.keywords }
                    }
                    EventProperties.TAXONOMY -> {
                        watson.mapToKeyed(key) { it.taxonomy }
                    }
                    EventProperties.EMOTION -> {
                        watson.mapToKeyed(key) { it.emotion?.document?.emotion }
                    }
                    EventProperties.SENTIMENT -> {
                        watson.mapToKeyed(key) { it.sentiment?.document }
                    }
                    EventProperties.TAXONOMY_LABELS -> {
                        watson.mapToKeyed(key) { it.taxonomy?.mapNotNull { topic -> topic.label } }
                    }
                    EventProperties.ENTITY_NAMES -> {
                        watson.mapToKeyed(key) { it.entities?.mapNotNull { entity -> entity.text } }
                    }
                    is EventProperties -> {
                        // The same geoIsp and watson instances are passed down, so nested maps
                        // reuse the cached results instead of triggering new calls.
                        enrichProperties(properties = value, geoIsp = geoIsp, watson = watson)
                            .map { Pair(key, it) }
                            .toMaybe()
                    }
                    is List<*> -> {
                        // concatMapSingle keeps list order: a list [nestedProps, 5] becomes
                        // [enrichedMap, 5].
                        Observable.fromIterable(value)
                            .concatMapSingle { entry ->
                                if (entry is EventProperties) {
                                    enrichProperties(properties = entry, geoIsp = geoIsp, watson = watson)
                                } else {
                                    Single.just(entry)
                                }
                            }.toList()
                            .map { Pair(key, it) }
                            .toMaybe()
                    }
                    else -> {
                        // Values matching no placeholder and not nested pass through unchanged.
                        Maybe.just(Pair(key, value))
                    }
                }
            }.collectInto(mutableMapOf()) { acc, (key, value) ->
                acc[key] = value
            }
    }

    /**
     * Maybe.defer delays the configuration read until subscription, onErrorComplete turns any
     * error, including timeouts and an empty configuration stream, into an empty Maybe, and cache
     * makes every subscriber share one outcome.
     */
    private fun <T> deferConfigured(
        sourceName: String,
        sourceCall: () -> Single<T>,
        timeout: (SdkConfiguration) -> Int
    ): Maybe<T> {
        val storedMaybe = Maybe.defer {
            configProvider.configuration()
                .firstOrError()
                .map { timeout(it) }
                .flatMapMaybe {
                    // a negative timeout disables the source
                    if (it >= 0) {
                        // With a timeout of 3, the call must emit within 3 seconds or it errors
                        // and is then completed empty.
                        Single.defer { sourceCall() }
                            .compose(networkErrorHandler.logError<T> { "Unable to enrich from source $sourceName" })
                            .timeout(it.toLong(), TimeUnit.SECONDS)
                            .toMaybe()
                    } else {
                        Maybe.empty()
                    }
                }
        }.onErrorComplete()
            .cache()

        return storedMaybe
    }

    private fun <T: Any> Maybe<T>.mapToKeyed(key: String, map: (T) -> Any?): Maybe<Pair<String, Any>> {
        return this.flatMap {
            // toOption maps a null field to None, so for example a missing emotion document makes
            // the EMOTION key disappear.
            map(it).toOption().let { mapped ->
                when (mapped) {
                    is Some -> {
                        Maybe.just(Pair(key, mapped.value))
                    }
                    is None -> {
                        Maybe.empty()
                    }
                }
            }
        }
    }
}
