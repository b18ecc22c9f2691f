/*
 * Wraps a plain action as a suspend block that ignores its scope.
 */
package app.tracking

import kotlinx.coroutines.CoroutineScope

internal class RunActionCoroutine(private val action: () -> Unit) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        action()
    }
}
