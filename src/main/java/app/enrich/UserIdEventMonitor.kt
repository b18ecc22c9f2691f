/*
 * Copies every user id emitted by the identity reader into the event DAO, with the work running on
 * the IO scheduler.
 */
package app.enrich

import app.alias.IdentityReader
import app.events.EventDao
import io.reactivex.Completable
import io.reactivex.schedulers.Schedulers
import state.logErrors

internal class UserIdEventMonitor(
    private val userIdStorage: IdentityReader,
    private val eventDao: EventDao
) {

    /**
     * Nothing runs until the returned Completable is subscribed.
     */
    fun monitor(): Completable =
        userIdStorage.observeUserId()
            .logErrors()
            .doOnNext { eventDao.saveUserId(it) }
            .subscribeOn(Schedulers.io())
            .ignoreElements()
}
