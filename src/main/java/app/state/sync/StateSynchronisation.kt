/*
 * Models state synchronisation as one call returning a Completable; StateSynchroniser implements
 * it.
 */
package app.state.sync

import io.reactivex.Completable

interface StateSynchronisation {
    fun synchronise(): Completable
}
