/*
 * Serializable pairing of the project's query definitions with a string-to-string metadata map,
 * which is stored under the queries_metadata key.
 */
package app.query2

import kotlinx.serialization.Serializable
import kotlinx.serialization.SerialName
import query.interpreter.QueryDefinitions

@Serializable
@SerialName("com.welredor.queryengine.queries.ProjectDefinition")
data class ProjectDefinition(
    val queries: QueryDefinitions,
    @SerialName("queries_metadata")
    val queriesMetadata: Map<String, String>
)
