/*
 * Sealed base for a keyed collection of query states, with of building the map-backed form.
 */
package app.query2

sealed class QueryStates {
    abstract val states: Map<String, QueryState2>

    abstract val activeKeys: Set<String>
    abstract val activations: Map<String, Map<String, Set<String>>>

    /**
     * Only the concrete class and states count, because activeKeys and activations are derived
     * from states.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false
        other as QueryStates
        if (states != other.states) return false
        return true
    }

    override fun hashCode(): Int {
        return states.hashCode()
    }

    companion object {
        fun of(states: Map<String, QueryState2>): QueryStates {
            return MapQueryStates(states)
        }
    }
}
