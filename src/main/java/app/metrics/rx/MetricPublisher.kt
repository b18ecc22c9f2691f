/*
 * Uploads stored metrics by combining the latest stored contexts with the latest configuration,
 * debouncing, and then sending each context's metrics to the API in chunks of at most
 * metricBatchSizeLimit items. After a successful send, or an HTTP client-error response, the chunk
 * is passed to dao.saveMetrics. IO and HTTP failures are swallowed per chunk, and the returned
 * Completable never ends in error.
 */
package app.metrics.rx

import app.logging.Logger
import app.metrics.MetricsStore
import app.metrics.db.MetricContextEntity
import app.metrics.db.MetricEntity
import app.network.ErrorLogger
import clientcontext.PlatformProvider
import app.rx.handlers.ConfigProvider
import app.state.isClientError
import app.state.logErrors
import com.welredor.android.config.api.model.SdkConfiguration
import com.welredor.android.metrics.api.MetricApi
import com.welredor.android.metrics.api.models.MetricBody
import com.welredor.android.metrics.api.models.MetricContext
import com.welredor.android.metrics.api.models.MetricItem
import io.reactivex.BackpressureStrategy
import io.reactivex.Completable
import io.reactivex.Flowable
import io.reactivex.rxkotlin.combineLatest
import retrofit2.HttpException
import java.io.IOException
import java.util.concurrent.TimeUnit

internal class MetricPublisher(
    private val api: MetricApi,
    private val dao: MetricsStore,
    private val networkErrorHandler: ErrorLogger,
    private val logger: Logger,
    private val configProvider: ConfigProvider,
    private val includeExtras: Boolean,
    private val platformProvider: PlatformProvider
) {
    /**
     * Each contexts or configuration emission that survives the debounce starts a publish pass
     * over every context in it.
     */
    internal fun publish(): Completable = dao.observeContexts()
        .combineLatest(
            configProvider.configuration().toFlowable(BackpressureStrategy.LATEST)
        )
        .debounce { (_, configuration) ->
            // No waiting once the batch size limit is reached
            val delay = if (dao.version >= configuration.metricBatchSizeLimit) {
                0L
            } else {
                // Otherwise every new emission restarts this wait, so a pass begins only after
                // metricDebounceSeconds with no change.
                configuration.metricDebounceSeconds
            }

            Flowable.timer(delay, TimeUnit.SECONDS)
        }
        .flatMapCompletable {
            // it is the Pair produced by combineLatest, holding the contexts list and the
            // configuration.
            val (contexts, configuration) = it

            // Contexts are handled concurrently, and an empty referrer is sent as null. Metrics
            // are split by chunked, so 120 metrics with a limit of 50 make requests of 50, 50 and
            // 20.
            Flowable.fromIterable(contexts).flatMapCompletable { context ->
                dao.observeMetrics(context.id)
                    .flatMapCompletable { metrics ->
                        Flowable.fromIterable(metrics.chunked(configuration.metricBatchSizeLimit))
                            .logErrors(
                                logger,
                                "Attempting to publish metrics"
                            )
                            .flatMapCompletable { chunkedMetrics ->
                                api.trackMetrics(
                                        context.referrer.ifEmpty { null },
                                        MetricBody(context.toMetricContext(), chunkedMetrics.map { it.toMetricItem() })
                                    )
                                    .doOnError { e ->
                                        if (e is HttpException && e.code().isClientError()) {
                                            // A 4xx response calls saveMetrics with the chunk, as
                                            // a success does; 5xx responses and IO failures do
                                            // not.
                                            dao.saveMetrics(context, chunkedMetrics)
                                        }
                                    }
                                    .doOnComplete { dao.saveMetrics(context, chunkedMetrics) }
                                    .compose(networkErrorHandler.logErrorCompletable { "Error tracking events" })
                                    .onErrorResumeNext {
                                        // IO and HTTP errors end only this chunk's request, so
                                        // other chunks go on; other errors propagate, and the
                                        // final onErrorComplete ends publish quietly.
                                        when (it) {
                                            is IOException -> Completable.complete()
                                            is HttpException -> Completable.complete()
                                            else -> Completable.error(it)
                                        }
                                    }
                            }
                    }
            }
        }
        .onErrorComplete()

    /**
     * The context sent to the API pairs the current platform value with this entity's event and
     * segment counts.
     */
    private fun MetricContextEntity.toMetricContext(): MetricContext = MetricContext(
        platformProvider.getPlatform().value,
        eventCount,
        segmentCount
    )

    /**
     * Dimensions are uploaded only when includeExtras is true; otherwise the item carries null.
     */
    private fun MetricEntity.toMetricItem(): MetricItem = MetricItem(
        name,
        value,
        time,
        if (includeExtras) dimensions else null
    )
}
