/*
 * Turns a stream of query-state updates into calls to a state API and stores what comes back. Each
 * update is marked as belonging to a new user or not, debounced by a configured interval (no wait
 * for a new user), and paired with the last persisted state for that user. postState then computes
 * a delta on the engine's scheduler and sends it unless it is empty for a known user.
 * handleStateResponse then saves the new last-sent state and, when the API answered, the external
 * state built from its result.
 */
package app.state.sync

import app.metrics.rx.ApiMetricsTracker
import app.network.ErrorLogger
import arrow.core.None
import arrow.core.Option
import arrow.core.Some
import arrow.core.none
import arrow.core.toOption
import app.query2.QueryStates
import app.rx.handlers.ConfigProvider
import app.state.Preference
import com.welredor.android.metrics.Metric
import com.welredor.android.state.PersistedState
import com.welredor.android.state.api.QueryStateApi
import com.welredor.android.state.api.model.StateBody
import com.welredor.android.state.api.model.StateResponse
import io.reactivex.Completable
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.FlowPreview
import kotlinx.coroutines.flow.*
import kotlinx.coroutines.rx2.asCoroutineDispatcher
import kotlinx.coroutines.rx2.asFlow
import kotlinx.coroutines.rx2.asObservable
import kotlinx.coroutines.withContext
import statesync.DeviceIdProvider
import statesync.Flushable
import statesync.ScriptProvider
import statesync.SyncLifecycle

/**
 * A class which sends state deltas to the API, and updates the local external state as a result.
 */
internal class StateSynchroniserImpl(
    private val lastSentStateRepository: Preference<PersistedState>,
    private val externalStateRepository: Preference<Pair<String, String>>,
    private val deviceIdProvider: DeviceIdProvider,
    private val configProvider: ConfigProvider,
    private val api: QueryStateApi,
    private val networkErrorHandler: ErrorLogger,
    private val metricTracker: ApiMetricsTracker,
    private val coroutineDispatcher: CoroutineDispatcher = Dispatchers.Default,
    private val currentTimeFunction: () -> Long
) : StatePoster {

    /**
     * The returned Completable only completes: emitted values are dropped, errors inside each
     * update's flow are logged by catchAndLogError, and any other error is absorbed by
     * onErrorComplete. Because the delta is combined with the latest maxStateAgeSeconds, a new
     * configuration emission sends the current delta again.
     */
    @OptIn(ExperimentalCoroutinesApi::class, FlowPreview::class)
    override fun postState(
        stateSyncEngine: SyncLifecycle,
        queryStateProvider: ScriptProvider,
        engineScheduler: Flushable
    ): Completable =
        with(networkErrorHandler) {
            // time of the last request sent to the API, shared across all deltas
            var latestTime = 0L
            // flatMapLatest cancels the inner flow of the previous update, including an API call
            // still in flight, as soon as a newer update arrives.
            getQueryStateUpdateLastSentStateAndIsNewUserId(queryStateProvider)
                .flatMapLatest { (queryStates, lastSentState, isNewUserId) ->
                    flow { emit(metricTracker.trackWithFallback({stateSyncEngine.calculateStateDelta(queryStates, lastSentState.externalState)}, {Metric.calculateDelta(it)})) }
                        .flowOn(engineScheduler.scheduler().asCoroutineDispatcher())
                        .combine(configProvider.configuration().asFlow()) { deltaState, config ->
                            deltaState to config.maxStateAgeSeconds
                        }
                        .flatMapMerge { (deltaState, stateAge) ->
                            sendStateDeltaToApi(deltaState, lastSentState, stateAge, latestTime, isNewUserId)
                        }
                        .map { (responseOpt, maxAge) ->
                            latestTime = (maxAge)
                            // latestTime takes the tracked time chosen by sendStateDeltaToApi,
                            // bound here as maxAge. Each send reads latestTime when it starts, so
                            // the next send sees the updated value.
                            handleStateResponse(responseOpt, lastSentState, queryStates, stateSyncEngine, engineScheduler)
                        }
                        .flowOn(coroutineDispatcher)
                        .catchAndLogError(logError = true) {
                            "Error synchronising state"
                        }
                }
                .asObservable(coroutineDispatcher)
                .ignoreElements()
                .onErrorComplete()
        }

    /**
     * Emits one triple of query states, last sent state and new-user flag for each update that
     * outlasts its debounce window; a change to deltaIntervalSeconds also re-emits.
     */
    @OptIn(FlowPreview::class)
    private fun getQueryStateUpdateLastSentStateAndIsNewUserId(queryStateProvider: ScriptProvider):
            Flow<Triple<QueryStates, PersistedState, Boolean>> {
        // Held per returned flow and starting at null, so the first update counts as a new user
        // unless its id is itself null.
        var lastUserId: String? = null

        return queryStateProvider.scriptUpdates().asFlow()
            .combine(
                configProvider.configuration().asFlow()
            ) { queryStates, config ->
                queryStates to config.deltaIntervalSeconds
            }
            .map { (queryStates, deltaIntervalSeconds) ->
                val isNewUserId = queryStates.first != lastUserId
                lastUserId = queryStates.first
                Triple(
                    queryStates,
                    isNewUserId,
                    if (isNewUserId) 0L else deltaIntervalSeconds)
            }
            // a new user is synchronised immediately, otherwise wait for the delta interval
            .debounce { (_, _, deltaIntervalSeconds) ->
                TimeUnit.SECONDS.toMillis((deltaIntervalSeconds as Number).toLong())
            }
            .map { (queryStates, isNewUserId, _) ->
                val (userId, delta) = queryStates

                // A stored state is reused only when it belongs to the same user. Otherwise a
                // fresh one with maxAge 0 and empty query states is used, so a user switch starts
                // from an empty state.
                val lastSentState = lastSentStateRepository.get().toOption()
                    .filter { it.userId == userId }
                    .getOrElse {
                        PersistedState(
                            userId,
                            0L,
                            QueryStates.create(emptyList())
                        )
                    }
                Triple(delta, lastSentState, isNewUserId)
            }
    }

    /**
     * Either emits none without calling the API, or emits the API response. In both cases the
     * result is paired with the tracked time that postState copies into latestTime.
     */
    private fun sendStateDeltaToApi(
        deltaState: String,
        persistedState: PersistedState,
        seconds: Int,
        trackedTime: Long,
        isNewUserId: Boolean
    ): Flow<Pair<Option<StateResponse>, Long>> =
        currentTimeFunction().let {
            // The tracked time moves forward only after seconds have passed since it. With seconds
            // 60, trackedTime 0 and now 100000 it becomes 100000. A later call at 130000 keeps
            // 100000, since 160000 is still ahead.
            val nextTime = seconds * 1000L + trackedTime
            (if (nextTime <= it) {
                it
            } else {
                trackedTime
            }).let { currentTrackedTime ->
                (if (!isNewUserId && deltaState == "{}") {
                    // An empty delta for a known user skips the network call; handleStateResponse
                    // then only records the new query states.
                    flowOf(none<StateResponse>())
                } else {
                    flow {
                        // Only Some results pass the filter below. A None from runCatchingSuspend
                        // ends this flow with no emission, so nothing is persisted for this delta.
                        emit(networkErrorHandler.runCatchingSuspend {
                            // The request carries the stored maxAge, the device id and the
                            // new-user flag.
                            api.synchroniseState(
                                StateBody(
                                    persistedState.userId,
                                    deviceIdProvider.getDeviceId().id,
                                    deltaState,
                                    persistedState.maxAge
                                ),
                                isNewUserId
                            )
                        })
                    }
                        .filter { it is Some }
                })
                    .map { responseOption ->
                        responseOption to currentTrackedTime
                    }
                    .flowOn(coroutineDispatcher)
            }
        }

    /**
     * Suspends while the engine builds the update on its own scheduler, then returns to the
     * caller's dispatcher.
     */
    private suspend fun handleStateResponse(
        maybeResponse: Option<StateResponse>,
        persistedState: PersistedState,
        queryStates: QueryStates,
        stateSyncEngine: SyncLifecycle,
        engineScheduler: Flushable
    ) {
        when (maybeResponse) {
            is None -> {
                // With no response, the previous maxAge is kept but the query states are recorded
                // as sent.
                lastSentStateRepository.set(PersistedState(persistedState.userId, persistedState.maxAge, queryStates))
            }

            is Some -> {
                val stateResponse = maybeResponse.value
                // The last-sent state, with the maxAge from the response, is written before the
                // engine builds the external update.
                lastSentStateRepository.set(PersistedState(persistedState.userId, stateResponse.maxAge, queryStates))
                val updatedState = withContext(engineScheduler.scheduler().asCoroutineDispatcher()) {
                    metricTracker.trackWithFallback({
                        stateSyncEngine.generateStateUpdate(stateResponse.result)
                    }, {Metric.updateExternal(it)})
                }
                // The external state is stored together with the user id it was built for.
                externalStateRepository.set(persistedState.userId to updatedState)
            }
        }
    }
}
