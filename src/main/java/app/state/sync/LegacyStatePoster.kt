/*
 * Defines one operation that posts legacy state from a lifecycle, a script provider and a
 * flushable, reporting completion or failure.
 */
package app.state.sync

import io.reactivex.Completable
import statesync.Flushable
import statesync.ScriptProvider
import statesync.SyncLifecycle

interface LegacyStatePoster {

    fun postState(
        lifecycle: SyncLifecycle,
        scriptProvider: ScriptProvider,
        flushable: Flushable
    ) : Completable
}
