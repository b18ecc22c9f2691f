/*
 * Logs each list the Flow emits at debug level, a header line then one line per element, and
 * passes every list on unchanged.
 */
package app.state

import app.logging.Logger
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.onEach

fun <T> Flow<List<T>>.logFlow(logger: Logger, header: String): Flow<List<T>> {

    return onEach { list ->

        logger.debug { "$header:" }
        list.forEach { logger.debug { it.toString() } }

    }
}
