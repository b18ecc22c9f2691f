/*
 * Holds the decoded form of a query bundle: named top-level function calls, several lookup tables,
 * event segment lists and an optional list of subexpressions parsed through QueryValueSerializer.
 */
package query.interpreter

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The two nullable fields default to null, so input that omits them still decodes.
 */
@Serializable
@SerialName("com.welredor.queryengine.interpreter.QueryDefinitions")
data class QueryDefinitions(
    val queries: Map<String, QJson.FunctionCall>,
    val literalsLookup: List<String>,
    val eventsLookup: List<String>,
    val propertiesLookup: List<List<String>>,
    val ahoCorasickLookup: List<List<Map<String, Int>>>? = null,
    val eventSegments: Map<String, List<String>>,
    val stateSyncReplays: List<String>,
    val subexpressionsLookup: List<@Serializable(with = QueryValueSerializer::class) QJson>? = null
)
