/*
 * Watches the stored aliases and, on each change to the list, waits for the earliest expiry, then
 * passes it to the DAO's fetchTagsFromBase and logs the names it returns. switchMap drops any
 * pending timer when a new list arrives, so only the latest list's earliest expiry is awaited.
 */
package app.alias

import data.alias.AliasDao
import data.alias.model.AliasInfo
import io.reactivex.Completable
import io.reactivex.Flowable
import io.reactivex.schedulers.Schedulers
import app.logging.Logger
import java.util.concurrent.TimeUnit

/**
 * Waits until the earliest alias expiry is reached, and deletes the
 * aliases which have expired.
 */
internal class AliasExpiryCleaner(
    private val dao: AliasDao,
    private val logger: Logger,
    private val currentTimeFunc: () -> Long
) {

    /**
     * Completes only if the alias stream completes; errors are logged and then still passed on to
     * the subscriber.
     */
    fun run(): Completable {
        return dao.observeAliases()
            .distinctUntilChanged()
            .switchMap(ExpiryLookup(currentTimeFunc))
            .doOnNext { earliestExpiry ->
                val deleted = dao.fetchTagsFromBase(earliestExpiry)

                logger.info {
                    "Aliases deleted due to expiry: " +
                        deleted.joinToString(transform = AliasNameSelector)
                }
            }
            .doOnError { e -> logger.error(e, ExpiryErrorMessage) }
            .subscribeOn(Schedulers.io())
            .ignoreElements()
    }

    private class ExpiryLookup(private val currentTimeFunc: () -> Long) :
        Function1<List<AliasInfo>, Flowable<Long>> {

        /**
         * The delay is the expiry minus the current time, e.g. expiry 5000 at time 3000 waits 2000
         * ms; a past expiry gives a negative delay, which RxJava's timer treats as zero.
         */
        override fun invoke(aliases: List<AliasInfo>): Flowable<Long> {
            // Aliases without an expiry are skipped; expiries of 1000 and 400 give 400.
            val earliestExpiry = aliases.asSequence()
                .mapNotNull(EarliestExpiryMapper)
                .minOrNull()

            // An empty list, or one with no expiries, gives a stream that emits nothing until the
            // next list arrives.
            return if (earliestExpiry == null) {
                return Flowable.empty()
            } else {
                // Emits the earliest expiry once that moment has been reached
                Flowable.timer(
                    earliestExpiry - currentTimeFunc(),
                    TimeUnit.MILLISECONDS
                )
                    .map { earliestExpiry }
            }
        }

        private object EarliestExpiryMapper : Function1<AliasInfo, Long?> {
            override fun invoke(it: AliasInfo): Long? {
                return it.expiry?.time
            }
        }
    }

    private object ExpiryErrorMessage : Function0<String> {
        override fun invoke(): String = "Error while handling alias expiry"
    }

    private object AliasNameSelector : Function1<String, CharSequence> {
        override fun invoke(it: String): CharSequence = it
    }
}
