/*
 * Holds a subset of environment fields, each nullable and null by default, for use with
 * applyPartialEnvironment.
 */
package app.query2

data class PartialEnvironment(
    val sessionId: String? = null,
    val viewId: String? = null,
    val segments: Map<String, Map<String, Boolean>>? = null,
    val lookalikeModels: Map<String, Map<String, Map<String, Double>>>? = null
)
