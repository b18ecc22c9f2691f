/*
 * Serializable per-query record of checksum, CRDT state (EMPTY by default), Boolean result and
 * activations; QueryRunner checks the checksum against a key's alias before narrowing.
 */
package app.query2

import app.bounds.CRDTState
import app.bounds.CRDTStateSerializer
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.welredor.queryengine.queries.QueryState")
data class QueryState2(
    val checksum: String,
    @Serializable(with = CRDTStateSerializer::class)
    val state: CRDTState = CRDTState.EMPTY,
    val result: QueryResult,
    val activations: Map<String, Set<String>>
) {
    fun hasTrueResult(): Boolean {
        return result.result
    }
}
