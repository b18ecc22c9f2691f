/*
 * Watches the stored alias list and sends each distinct, non-empty snapshot to the identify API
 * together with the current user id. Aliases are grouped by their stored priority, the groups are
 * ordered with null priority first, and each alias is sent with its group's rank rather than the
 * stored value. On success the returned user id replaces the stored one and every alias is
 * reported to the debug backend as succeeded; on failure each alias is reported with the HTTP
 * status when one exists.
 */
package app.alias

import app.debug.DebugBackend
import app.debug.Error
import app.debug.SucceededResponse
import app.network.ErrorLogger
import app.state.logDebug
import app.state.logErrors
import app.state.logOnSuccess
import app.logging.Logger
import com.welredor.android.identify.api.IdentifyApi
import com.welredor.android.identify.api.model.AliasIdentity
import com.welredor.android.identify.api.model.IdentifyBody
import data.alias.AliasDao
import data.alias.model.AliasInfo
import io.reactivex.Completable
import io.reactivex.Single
import io.reactivex.rxkotlin.zipWith
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import retrofit2.HttpException

/**
 * Retrieves aliases from the database and publishes them through the identify API.
 */
internal class AliasPublisher(
    private val api: IdentifyApi,
    private val dao: AliasDao,
    private val userIdStorage: IdentityWriter,
    private val networkErrorHandler: ErrorLogger,
    private val logger: Logger,
    private val debugActionRecorder: DebugBackend,
    private val scope: CoroutineScope
) {

    /**
     * Nothing runs until the Completable is subscribed, and it only completes when the DAO stream
     * does. Repeated identical lists and empty lists send no request, and flatMapCompletable lets
     * publishes for successive snapshots overlap.
     */
    internal fun publishAliases(): Completable =
        dao
            .observeAliases()
            .distinctUntilChanged()
            .filter(List<AliasInfo>::isNotEmpty)
            .logErrors(logger, "retrieving identities")
            .logDebug(logger, "Attempting to publish aliases")
            .map { aliases ->
                aliases
                    .groupBy {
                        // Example: stored priorities 5, null, 2, 5 give groups null, 2, 5, so the
                        // null alias is sent with 0, the 2 alias with 1 and both 5 aliases with 2;
                        // within a group aliases keep their list order.
                        it.priority
                    }
                    .toList()
                    .sortedWith(compareBy(nullsFirst(naturalOrder())) { it.first })
                    // the rank of each group in this order is sent as the priority of its aliases
                    .flatMapIndexed { index, newEntry ->
                        newEntry.second.map { aliasInfo ->
                            AliasIdentity(aliasInfo.tag, aliasInfo.name, index)
                        }
                    }
            }
            .flatMapCompletable { aliases ->

                api
                    .identify(IdentifyBody(userIdStorage.userId, aliases))
                    .compose(networkErrorHandler.errorTransformer())
                    .compose(
                        networkErrorHandler.logError {
                            "Cannot identify aliases (userId: ${userIdStorage.userId}, aliases: ${aliases.toString()}"
                        }
                    )
                    .zipWith(Single.just(aliases))
                    .doOnSuccess { (response, _) ->
                        logger.debug { "Identified alias: ${response.aliasesUserId}" }
                        // The user id is read when each request is built, so storing the server's
                        // id here makes later snapshots use it.
                        userIdStorage.setUserId(response.aliasesUserId)
                        aliases.forEach { aliasRequest ->
                            scope.launch {
                                // Each record runs in its own coroutine on the injected scope, so
                                // the Rx callback does not wait for it; the priority recorded is
                                // the sent rank.
                                debugActionRecorder.publishIdentity(
                                    aliasRequest.id,
                                    aliasRequest.tag,
                                    aliasRequest.priority,
                                    SucceededResponse
                                )
                            }
                        }
                    }
                    .logOnSuccess(logger) { (_, aliases) ->
                        "Identified user with aliases: ${aliases.joinToString(", ") { it.tag }}"
                    }
                    .doOnError { err ->
                        logger.logError(err) { "Error publishing alias" }
                        // Stays null for any error that is not an HttpException, so the debug
                        // record then carries no status code.
                        val code = (err as? HttpException)?.code()
                        // The inner onErrorComplete below swallows this error after it is
                        // recorded, so one failed publish does not end the observation of later
                        // alias changes.
                        aliases.forEach { aliasIdentity ->
                            scope.launch {
                                // A missing error message is recorded as an empty string.
                                debugActionRecorder.publishIdentity(
                                    aliasIdentity.id,
                                    aliasIdentity.tag,
                                    aliasIdentity.priority,
                                    Error(code, err.message ?: "")
                                )
                            }
                        }
                    }
                    .ignoreElement()
                    .onErrorComplete()
            }
}
