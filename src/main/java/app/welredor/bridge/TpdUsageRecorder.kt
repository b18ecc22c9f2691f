/*
 * Turns a stream of per-user query activations into persistence attempts. Each pairing of the
 * latest query state with the latest SDK configuration becomes a (userId, activations,
 * configuration) triple. Repeated equal triples are skipped. Each new triple is stripped of
 * excluded tags, measured as JSON, and passed to the usage limiter when small enough, and any
 * error from a single attempt is swallowed.
 */
package app.welredor.bridge

import com.welredor.android.config.api.model.SdkConfiguration
import app.errorreporting.ErrorReporter
import app.rx.handlers.ConfigProvider
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.rxkotlin.Observables
import io.reactivex.schedulers.Schedulers
import io.reactivex.Single
import java.util.Date
import converter.JsonConverter
import app.logging.Logger
import app.query2.QueryStates
import usage.ProviderSource
import usagelimit.UsageLimiter

class TpdUsageRecorder(
  queryStateObservable: Observable<Pair<String, QueryStates>>,
  private val configProvider: ConfigProvider,
  private val errorReporter: ErrorReporter,
  private val dao: UsageLimiter,
  private val logger: Logger,
  private val currentTimeFunc: () -> Date,
) {

  private val queryStates = queryStateObservable

  companion object {
    /**
     * Counts the chars of the JSON string, not bytes, so the limit checked against it is in chars;
     * an empty map serializes to a short string, not zero.
     */
    private fun serializedLength(map: Map<String, Any?>): Int {
      val output = JsonConverter.serialize(map)
      return output.length
    }
  }

  /**
   * Nothing runs until the Completable is subscribed; combineLatest waits for both sources, then
   * re-emits on every change of either, and distinctUntilChanged compares whole triples by equals.
   */
  fun record(): Completable {
    val usageObservable =
      Observables
        .combineLatest(
          queryStates,
          configProvider.configuration(),
        )
        .map { (queryState, configuration) -> Triple<String, Map<String, Map<String, Set<String>>>, SdkConfiguration>(queryState.first, queryState.second.activations, configuration) }
        .distinctUntilChanged()

    // Tags keyed in configuration.tpdUsageExcludedTags are dropped, and providers left empty are removed, e.g.
    // {"p": {"x", "y"}} with "x" excluded gives {"p": {"y"}}.
    return usageObservable.flatMapCompletable { (userId, tpd, configuration) ->
      val filteredTpdUsage =
        tpd
          .mapValues { (_, providerTags) ->
            providerTags.filterKeys { it !in configuration.tpdUsageExcludedTags }
          }.filterValues { it.isNotEmpty() }

      // Measured after filtering, so excluded tags never count toward the size limit.
      val tpdUsageSize = serializedLength(filteredTpdUsage)

      // Usage whose serialized form exceeds 50 KiB is not persisted
      val persistObservable =
        if (tpdUsageSize <= 50 * 1024) {
          // fromCallable defers tryAcquire and currentTimeFunc to subscription time, so timeSeen
          // records when the write is attempted.
          Single.fromCallable {
            dao.tryAcquire(
              dataWindow = configuration.tpdUsageCacheSizeLimit,
              provider =
                ProviderSource(
                  tags = filteredTpdUsage,
                  timeSeen = currentTimeFunc(),
                  userId = userId,
                ),
            )
          }
        } else {
          // Oversized usage is sent down the same chain as a failed write instead of being dropped
          // silently, and it ends as a completion.
          Single.error(UsageTooLargeException(tpdUsageSize, 50 * 1024))
        }

      persistObservable
        .G(
          Schedulers.io(),
        ).h {
          errorReporter.report("Cannot persist tpd usage: $filteredTpdUsage", it)
        }
        .k {
          logger.d { "Persisted tpd usage - $filteredTpdUsage ($it)" }
        }.u()
        // Failures do not end the recording stream
        .onErrorResumeNext { _ -> Completable.complete() }
    }
  }
}
