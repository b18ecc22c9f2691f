/*
 * Turns alias provider callbacks into recorder inserts, with a set identity stored as
 * Some(identity) and a cleared tag as None, and sends provider errors to the error reporter.
 */
package app.alias

import arrow.core.None
import arrow.core.Some

import app.errorreporting.ErrorReporter

internal class AliasProviderCallbacks(
    private val aliasStorage: AliasEventRecorder,
    private val errorReporter: ErrorReporter
) : AliasProvider.Callback {

    override fun onIdentitySet(tag: String, identity: String) {
        aliasStorage.insert(Some(identity), tag, null, null)
    }

    override fun onTagCleared(tag: String) {
        aliasStorage.insert(None, tag, null, null)
    }

    override fun onProviderError(tag: String, throwable: Throwable) {
        errorReporter.report("Error in alias provider '$tag'", throwable)
    }
}
