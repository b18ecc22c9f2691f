/*
 * A ScriptSource that also has a run step returning a Completable.
 */
package statesync

import io.reactivex.Completable

internal interface ScriptTask : ScriptSource {
    fun run():Completable
}
