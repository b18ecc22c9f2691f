/*
 * One-shot Singles for the pending update's type and whether an update is running.
 */
package repository

import io.reactivex.Single
import model.UpdateType

interface UpdateRepository {
    fun observeUpdateType(): Single<UpdateType>

    fun observeUpdateInProgress(): Single<Boolean>
}
