package statesync

import com.welredor.android.engine.model.segments
import app.state.RxHelpers
import io.reactivex.Completable
import io.reactivex.CompletableSource
import io.reactivex.Observable
import io.reactivex.Single
import java.util.concurrent.TimeUnit
import arrow.core.getOrElse
import arrow.core.toOption

/**
 * Runs the whole sync for one engine: stored query states feed the synchroniser, and every bridge
 * and processor below is started for the engine it produces.
 */
internal class StateSyncEngine {

    /**
     * The script stream is read only after a one-second delay. The second timer branch ignores its
     * elements, so it can only end or fail the merged stream and never adds items to it.
     */
    private val syncComplete: (Long) -> CompletableSource = {
        Observable.merge(
                queryStateRepository.states().distinctUntilChanged(),
                Single.timer(1, TimeUnit.SECONDS)
                        .p { scriptStream().firstOrError() }
                        .toObservable(),
                Single.timer(1, TimeUnit.SECONDS)
                        .flatMapCompletable { scriptStream().ignoreElements() }
                        .toObservable()
        )
                .doOnNext { logger.logCreated(it) }
                .compose(getStateSynchroniser())
                .doOnNext { state -> logger.logInitialized(state) }
                .flatMapCompletable { (engine, tpd, lookalikes, teqSegments) ->
                    Completable.defer {
                        // Everything here runs against the single engine from this item. With no
                        // last query states stored, usage is recorded with a placeholder pair
                        // holding no segments.
                        RxHelpers.completeAfterAll(
                                engine.handleQueryStateBridge(),

                                engine.handleScriptStateBridge(engine),

                                engine.handleIdentityBridge(engine),

                                engine.serializeQueryStateBridge(),

                                stateSynchroniser.startStateSyncBridge(engine, engine, engine),

                                segmentEventProcessor.handle(),
                                thirdPartyDataEventProcessor.handle(engine, engine, engine),
                                eventProcessor.processEvents { events -> engine.consumeEvents(events) },
                                eventDao.recordUsage(
                                        lastQueryStatesRepository.get().toOption()
                                                .map { (id, queryStates) -> Pair(id, queryStates.segments()) }
                                                .getOrElse { Pair("", emptySet()) },
                                        engine
                                ),

                                engine.startStateSyncBridge(engine, tpd, lookalikes, teqSegments)
                        )
                    }
                            // close the engine once the sync stops
                            .i {
                                engine.close()
                                engineScheduler.g()
                            }
                            .G(engineScheduler)
                }
    }
}
