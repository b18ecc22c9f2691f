/*
 * Both methods pass straight through to UpdateRepository and return its Single, adding no caching,
 * threading or mapping of their own.
 */
package app.update2

import io.reactivex.Single
import model.UpdateType
import repository.UpdateRepository

/**
 * The update checks of the main screen: which update the store offers, and whether a downloaded
 * update waits to be installed.
 */
class UpdateObserver(private val updateRepository: UpdateRepository) {

    fun observeUpdates(): Single<UpdateType> = updateRepository.observeUpdateType()

    fun observeUpdateState(): Single<Boolean> = updateRepository.observeUpdateInProgress()
}
