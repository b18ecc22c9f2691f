/*
 * Supplies debug actions as a flow of whole lists.
 */
package app.debug

import kotlinx.coroutines.flow.Flow

interface DebugActionProvider {
    fun observeActions(): Flow<List<DebugAction>>
}
