/*
 * Declares the single operation for recording an alias with its tag, optional priority and
 * optional expiry, and a factory that builds the concrete AliasStorage from the DAO, error
 * reporter, logger, debug backend, coroutine scope and clock function it is given.
 */
package app.alias

import app.debug.DebugBackend
import app.errorreporting.ErrorReporter
import arrow.core.Option
import app.logging.Logger
import data.alias.AliasDao
import kotlinx.coroutines.CoroutineScope
import java.util.Date

internal interface AliasEventRecorder {

    fun insert(idKey: Option<String>, idTag: String, priority: Int?, expiry: Date?)

    companion object Factory {
        // Callers only ever see the interface type; the clock is passed as a function so the
        // caller decides how the current time is obtained.
        internal fun create(
            dao: AliasDao,
            errorReporter: ErrorReporter,
            logger: Logger,
            debugActionRecorder: DebugBackend,
            scope: CoroutineScope,
            currentTimeFunc: () -> Long
        ): AliasEventRecorder {
            return AliasStorage(
                dao,
                errorReporter,
                logger,
                debugActionRecorder,
                scope,
                currentTimeFunc
            )
        }
    }
}
