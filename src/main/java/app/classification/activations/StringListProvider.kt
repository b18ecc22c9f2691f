/*
 * Declares a source that emits successive lists of strings as a flow.
 */
package app.classification.activations

import kotlinx.coroutines.flow.Flow

interface StringListProvider {

    fun observeStrings(): Flow<List<String>>
}
