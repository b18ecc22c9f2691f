/*
 * Map-backed QueryStates that recomputes on every read both the keys whose result is true and the
 * keys that carry non-empty activations.
 */
package app.query2

class MapQueryStates(
    override val states: Map<String, QueryState2>
) : QueryStates() {
    override val activeKeys: Set<String>
        get() {
            return states.entries
                .filter { it.value.hasTrueResult() }
                .map { it.key }
                .toSet()
        }

    override val activations: Map<String, Map<String, Set<String>>>
        get() {
            return states.entries
                .filter { it.value.activations.isNotEmpty() }
                .associate { it.key to it.value.activations }
        }
}
