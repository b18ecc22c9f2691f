/*
 * Holds either no state (Bound.Unbounded) or a Bound.Value wrapping a StateNode of optional
 * commands and a Payload. The secondary constructors build that value from a node, a bare payload
 * or a map of child states. The as* accessors read a typed Limit back out of the payload and give
 * null for an empty state or a payload of another kind. reset and withItems map a new StateNode
 * over the bound and return a new CRDTState.
 */
package app.bounds

import kotlinx.serialization.Serializable

@Serializable(with = CRDTStateSerializer::class)
data class CRDTState(val state: Bound<StateNode>) {
    constructor(node: StateNode) : this(Bound.Value(node))

    constructor(payload: Payload) : this(StateNode(null, payload))

    constructor(commands: List<ServerResponse>?, payload: Payload) : this(StateNode(commands, payload))
    /**
     * Child maps are stored as an Unbounded limit in a StringPayload with no commands, and
     * asUnbounded reads them back from there.
     */
    constructor(map: Map<String, CRDTState>): this(Payload.StringPayload(Limit.Unbounded(map)))


    /**
     * The cast to CountLimit<K> cannot check K at runtime, so a wrong key type only shows up as a
     * ClassCastException where the keys are later used.
     */
    @Suppress("UNCHECKED_CAST")
    fun <K : Comparable<K>> asCountLimit(): Limit.CountLimit<K>? =
        (state.value()?.payload as? Payload.LimitPayload)?.value as? Limit.CountLimit<K>

    @Suppress("UNCHECKED_CAST")
    fun <K> asUnbounded(): Limit.Unbounded<K>? =
        when (val value = state.value()?.payload) {
            is Payload.StringPayload -> value.value as? Limit.Unbounded<K>
            is Payload.ArrayPayload -> value.value as? Limit.Unbounded<K>
            else -> null
        }

    @Suppress("UNCHECKED_CAST")
    fun <K : Comparable<K>> asUniqueLimit(): Limit.UniqueLimit<K>? =
        (state.value()?.payload as? Payload.LimitPayload)?.value as? Limit.UniqueLimit<K>

    @Suppress("UNCHECKED_CAST")
    fun <K : Comparable<K>> asWindowed(): Limit.Windowed<K>? =
        (state.value()?.payload as? Payload.LimitPayload)?.value as? Limit.Windowed<K>

    fun reset(): CRDTState = CRDTState(state.map(stateReset))

    fun withoutItems(): CRDTState = withItems(null)

    /**
     * Only a Bound.Unbounded counts as empty; a Value whose payload holds an empty map does not.
     */
    fun isEmptyState(): Boolean = state is Bound.Unbounded

    fun withItems(commands: List<ServerResponse>?): CRDTState =
        CRDTState(state.map(StateWithItems(commands)))

    private object stateReset : (StateNode) -> StateNode {
        override fun invoke(node: StateNode): StateNode = node.normalized()
    }

    private class StateWithItems(
        private val commands: List<ServerResponse>?
    ) : (StateNode) -> StateNode {
        override fun invoke(node: StateNode): StateNode =
            StateNode(commands, node.payload)
    }
    companion object {
        val EMPTY = CRDTState(Bound.Unbounded)
        fun ofCount(command: ServerResponse, value: Long): CRDTState {
            val unit = ProfileOpsP.unwrap(listOf(command))
            val countBound: Bound<NumericValue> = Bound.Value(NumericValue.IntValue(value))
            val bounds: List<Bound<NumericValue>> = listOf(countBound)
            val payload = Payload.ObjectPayload(bounds)
            return CRDTState(unit, payload)
        }

        fun ofDouble(command: ServerResponse, value: Double): CRDTState {
            return CRDTState(
                ProfileOpsP.unwrap(listOf(command)),
                Payload.ObjectPayload(
                    listOf(Bound.Value(NumericValue.FloatValue(value)))
                )
            )
        }
    }
}
