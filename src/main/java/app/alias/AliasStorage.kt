/*
 * Stores and removes alias records through the DAO, keyed by tag. A present identity is checked,
 * truncated and then either inserted or, if its expiry has already passed, turned into a delete of
 * that tag. An absent identity deletes the tag's alias. All DAO work runs on the RxJava io
 * scheduler and nothing waits for it to finish. Failures go to the error reporter. Successful
 * outcomes are logged and then recorded on the debug backend inside a coroutine launched in the
 * injected scope.
 */
package app.alias

import app.debug.DebugBackend
import app.debug.Identification.InsertionResult
import data.alias.AliasDao
import app.errorreporting.ErrorReporter
import io.reactivex.Completable
import io.reactivex.Single
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.schedulers.Schedulers
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import data.alias.model.AliasInfo
import arrow.core.None
import arrow.core.Option
import arrow.core.Some
import app.logging.Logger
import java.util.Date

/**
 * The current time comes from the injected currentTimeFunc, in epoch milliseconds, rather than
 * from the system clock, so expiry checks depend on whatever that function returns.
 */
internal class AliasStorage(
    private val dao: AliasDao,
    private val errorReporter: ErrorReporter,
    private val logger: Logger,
    private val debugActionRecorder: DebugBackend,
    private val scope: CoroutineScope,
    private val currentTimeFunc: () -> Long
) : AliasEventRecorder {

    override fun insert(identity: Option<String>, tag: String, priority: Int?, expiry: Date?) {
        when (identity) {
            is Some -> {
                val u = identity.value

                if (priority != null)
                    // This check throws IllegalArgumentException straight to the caller before any
                    // background work starts; for example, -1 throws and a null priority skips the
                    // check.
                    require(priority >= 0) { "Priority must be greater than or equal to zero" }
                // Identity and tag are each cut to their first 2048 characters, so a
                // 3000-character tag is stored, logged and reported as its 2048-character prefix.
                persistAlias(u.take(2048), tag.take(2048), priority, expiry)
            }
            is None -> deleteAlias(tag)
        }
    }

    /**
     * Deletion runs in the background; the Disposable from subscribeBy is returned but never kept
     * by insert.
     */
    private fun deleteAlias(tag: String) =
        deleteAliasCompletable(tag)
            .subscribeOn(Schedulers.io())
            .subscribeBy(
                onError = { errorReporter.report("Unable to delete identity for $tag", it) },
                onComplete = { logger.log { "Deleted identity for $tag" } }
            )

    private fun deleteAliasCompletable(tag: String) =
        Completable.fromCallable { dao.deleteAlias(tag) }
            .subscribeOn(Schedulers.io())

    private fun persistAlias(
        identity: String,
        tag: String,
        priority: Int?,
        expiry: Date?
    ) = when {
        // Date.after is strict, so an expiry equal to the current millisecond counts as expired
        // and takes the delete branch.
        expiry == null || expiry.after(Date(currentTimeFunc()))
        -> insertAlias(identity, tag, priority, expiry).map { AliasState.Success }
        else -> deleteAliasCompletable(tag).toSingle { AliasState.Expired }
    }
        .subscribeOn(Schedulers.io())
        .subscribeBy(
            onError = {
                errorReporter.report(
                    "Unable to persist identity for $tag: $identity " +
                            "- priority ${priority ?: "Lowest"}; " +
                            "expires ${expiry ?: "Never"}", it
                )
            },
            onSuccess = {
                when (it) {
                    AliasState.Success -> {
                        logger.log {
                            "Persisted identity for $tag: $identity " +
                                    "- priority ${priority ?: "Lowest"}; " +
                                    "expires ${expiry ?: "Never"}"
                        }
                        // The debug recording runs in a coroutine in the injected scope, separate
                        // from the Rx success callback.
                        scope.launch {
                            debugActionRecorder.identify(
                                tag,
                                identity,
                                priority,
                                expiry,
                                InsertionResult.Success
                            )
                        }
                    }
                    AliasState.Expired -> {
                        logger.log {
                            "Unable to persist identity due to being past expiry " +
                                    "for $tag: $identity " +
                                    "- priority ${priority ?: "Lowest"}; " +
                                    "expires ${expiry ?: "Never"}"
                        }
                        scope.launch {
                            debugActionRecorder.identify(
                                tag,
                                identity,
                                priority,
                                expiry,
                                InsertionResult.AlreadyExpired
                            )
                        }
                    }
                }
            }
        )

    /**
     * The value returned by insertAliases is never used, because persistAlias maps it to
     * AliasState.Success.
     */
    private fun insertAlias(identity: String, tag: String, priority: Int?, expiry: Date?) =
        Single.fromCallable {
            dao.insertAliases(AliasInfo(tag, identity, priority, expiry))
        }

    companion object {}

    /**
     * Tells onSuccess which branch ran, so it can log different text and pass a different
     * InsertionResult to the debug backend.
     */
    enum class AliasState { Success, Expired }
}
