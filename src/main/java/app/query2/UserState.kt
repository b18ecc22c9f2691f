/*
 * Bundles per-query states, external states by id, a mutable environment and a mutable record of
 * activations per query and source. create seeds that record from the stored states,
 * recordActivation adds to it in place, and toStorageState writes it back into copies of the query
 * states, so whatever was recorded between those calls is what gets stored.
 */
package app.query2

import app.bounds.CRDTState

@ConsistentCopyVisibility
data class UserState internal constructor(
    internal val internalQueryStates: Map<String, QueryState2>,
    internal val externalStateMap: Map<String, CRDTState>,
    internal val effects: MutableEnvironment,
    internal val tpdActivations: MutableMap<String, MutableMap<String, MutableSet<String>>>,
) {
    /**
     * Ignores query ids with no stored state; otherwise adds the activation to the set for that
     * query and source, creating both levels as needed, so repeats are kept once.
     */
    fun recordActivation(
        sourceId: String,
        activation: String,
        queryId: String,
    ) {
        internalQueryStates[queryId] ?: return

        val currentEntries = this.tpdActivations.getOrPut(queryId) { mutableMapOf() }
        val ids = currentEntries.getOrPut(sourceId) { mutableSetOf() }

        ids.add(activation)
    }

    fun toStorageState(): QueryStates2 {
        return QueryStates2.of(
            internalQueryStates.mapValues { (id, state) ->
                val acts = tpdActivations[id]
                state.copy(activations = acts?.mapValues { it.value } ?: emptyMap())
            }
        )
    }

    override fun toString(): String {
        return "UserState(" +
            "internalQueryStates=$internalQueryStates" +
            ", externalStateMap=$externalStateMap" +
            ", effects=$effects" +
            ", tpdActivations=$tpdActivations" +
            ")"
    }


    companion object {
        fun create(
            queryStates: QueryStates2,
            initialExternalStateMap: Map<String, CRDTState>,
            effects: MutableEnvironment,
        ): UserState {
            val qs = queryStates.states
            // Mutable copies let recordActivation add entries without touching the stored states.
            val tpd = qs.mapValues { (_, value) ->
                value.activations.mapValues { (_, values) -> values.toMutableSet() }.toMutableMap()
            }.toMutableMap()

            return UserState(
                qs,
                initialExternalStateMap,
                effects,
                tpd,
            )
        }
    }
}
