/*
 * Holds the mutable context (segments, session and view ids, identifiers, lookalike models and a
 * callback) that folders and evaluators receive, plus a factory that builds a default instance
 * whose timestamp comes from a supplied function.
 */
package app.query2

interface MutableEnvironment {
    var segments: Map<String, Map<String, Boolean>>
    var sessionId: String?
    var viewId: String?
    var identifiers: Map<String, List<String>>
    var lookalikeModels: Map<String, Map<String, Map<String, Double>>>
    var callback: (String, String, String) -> Unit
    val timestamp: Long

    companion object Factory {
        fun create(timestampSource: () -> Long): MutableEnvironment = FactoryEnvironment(timestampSource)

        private class FactoryEnvironment(
            private val timestampSource: () -> Long
        ) : MutableEnvironment {
            // Every property starts empty, null or as a no-op, so a fresh environment can be read
            // before anything is assigned.
            override var segments: Map<String, Map<String, Boolean>> = emptyMap()
            override var sessionId: String? = null
            override var viewId: String? = null
            override var identifiers: Map<String, List<String>> = emptyMap()
            override var lookalikeModels: Map<String, Map<String, Map<String, Double>>> = emptyMap()
            override var callback: (String, String, String) -> Unit = { _, _, _ -> }

            // Queried from the source on every access.
            override val timestamp: Long
                get() = timestampSource()
        }
    }
}
