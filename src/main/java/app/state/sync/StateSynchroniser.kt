/*
 * Posts legacy user state to the query-state API, first any pair stored in a preference and then
 * pairs emitted on a private subject. Each user-and-state pair is tagged with the device id and
 * posted. After a post, the stored pair is cleared if it belongs to the same user. Failed posts
 * are logged and swallowed so that later pairs are still sent.
 */
package app.state.sync

import com.welredor.android.state.api.QueryStateApi
import com.welredor.android.state.api.model.StateBody
import io.reactivex.Completable
import io.reactivex.Maybe
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.PublishSubject
import app.network.ErrorLogger
import app.state.Preference
import statesync.DeviceIdProvider

class StateSynchroniser(
    private val migratedLegacyStateRepository: Preference<Pair<String, String>?>,
    private val deviceIdProvider: DeviceIdProvider,
    private val api: QueryStateApi,
    private val networkErrorHandler: ErrorLogger
) : StateSynchronisation {

    private val stateSubject =
        PublishSubject.create<Pair<String, String>>()

    /**
     * The stored pair is read when synchronise() is called, not when the result is subscribed.
     */
    override fun synchronise(): Completable =
        currentLegacyState()
            .toObservable()
            .concatWith(stateSubject)
            .subscribeOn(Schedulers.io())
            .map { (userId, state) ->
                Triple(userId, state, deviceIdProvider.getDeviceId().id)
            }
            .flatMapCompletable { (userId, state, deviceId) ->
                postLegacyState(deviceId, userId, state)
                    .e(networkErrorHandler.logErrorCompletable(true) { "Error posting legacy state" })
                    .h {
                        // Drop the migrated state once it has been posted for the same user
                        synchronized(migratedLegacyStateRepository) {
                            // flatMapCompletable can run several posts at once, so the
                            // check-and-clear locks on the preference; a pair now stored for
                            // another user is kept.
                            if (migratedLegacyStateRepository.get()?.first == userId) {
                                migratedLegacyStateRepository.set(null)
                            }
                        }
                    }
                    .onErrorComplete()
            }

    private fun currentLegacyState(): Maybe<Pair<String, String>> {
        return migratedLegacyStateRepository.get()?.let { pair -> Maybe.just(pair) } ?: Maybe.empty()
    }

    /**
     * StateBody takes userId before deviceId, and ignoreElement keeps only success or failure.
     */
    private fun postLegacyState(deviceId: String, userId: String, state: String): Completable =
        api
            .synchroniseLegacyState(StateBody(userId, deviceId, state, 0L), false)
            .ignoreElement()
}
