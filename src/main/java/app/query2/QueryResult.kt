/*
 * Serializable wrapper around the single Boolean outcome of a query.
 */
package app.query2

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.welredor.queryengine.queries.QueryResult")
data class QueryResult(
    val result: Boolean
) {
}
