/*
 * Holds an error and its handler as a suspend block. Running it passes the error to the handler
 * and ignores the scope.
 */
package app.tracking

import kotlinx.coroutines.CoroutineScope

internal class ReportErrorCoroutine(
    private val action: (Throwable) -> Unit,
    private val error: Throwable,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        action(error)
    }
}
