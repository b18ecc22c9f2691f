/*
 * Runs a QueryEngine for the EnvironmentResolver contract, using aliases to pick which query keys
 * take part in resolve and in exchanged external state. Each engine call goes through wrapResult,
 * which turns a thrown error into an error message and merges the returned query states into the
 * user state. computeKey and resolveProperty share one JSON shape, a map of key to alias to state:
 * the first writes it, and the second reads it and intersects it with the external states already
 * held.
 */
package app.query2

import app.bounds.CRDTState
import app.bounds.CRDTStateSerializer
import app.bounds.Limits
import app.bounds.StateJsonEncoder
import app.engine.QueryInput
import app.engine.ValueMerger
import kotlinx.serialization.builtins.MapSerializer
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonElement

/**
 * Runs queries over a user's state and joins external query states into it.
 */
class QueryRunner<P>(
    queries: Map<String, StateEvaluator<P>>,
    dependencies: Map<String, List<String>>,
    valueMerger: ValueMerger<P>,
    aliases: Map<String, String>
) : EnvironmentResolver<P> {

    /**
     * Maps each query key to the name its state is nested under in the exchanged JSON; computeKey
     * also compares it to a peer state's checksum.
     */
    private val aliases = aliases
    /**
     * Supplies the narrow and intersect operations used below and is also passed to the engine, so
     * both use the same limits.
     */
    private val merger = Limits.default()

    private val executor = QueryEngine(queries, aliases, dependencies, valueMerger, merger)

    /**
     * Example: with aliases {a to x}, first holding a and b, and second holding a with checksum x,
     * the output is {a: {x: narrow(first a, second a)}}. b is skipped because it has no alias. If
     * the checksum differed, first's state would be used alone. An unbounded merged state is left
     * out.
     */
    override fun computeKey(first: QueryStates, second: QueryStates): String {
        val map = buildMap<String, Map<String, CRDTState>?> {
            for ((key, left) in first.states) {
                val alias = aliases[key] ?: continue
                val right = second.states[key]
                var mergedState = left.state
                if (right != null && right.checksum == alias) {
                    mergedState = merger.narrow(mergedState, right.state)
                }
                if (mergedState != CRDTState.asUnbounded()) {
                    put(key, mapOf(alias to mergedState))
                }
            }
        }
        return Json.encodeToString(
            MapSerializer(String.serializer(), MapSerializer(String.serializer(), CRDTStateSerializer).nullable),
            map
        )
    }

    /**
     * Only aliased query states are passed on, while external states and effects are passed
     * unfiltered.
     */
    override fun resolve(userState: UserState, sessionId: String, filters: List<QueryInput<P>>?): EvaluationResult {
        val initiallyRelevantEntities = filterStates(userState, aliases)
        return userState.wrapResult {
            executor.interpret(
                states = initiallyRelevantEntities.queryStates,
                externalStates = initiallyRelevantEntities.externalStates,
                effects = initiallyRelevantEntities.effects,
                result = PartialEnvironment(sessionId = sessionId),
                queries = filters
            )
        }
    }

    override fun getRequiredKeys(): Set<String> {
        return aliases.keys
    }

    /**
     * Unlike resolve, this runs the queries over all query states, not only the aliased ones.
     */
    override fun validate(userState: UserState, queries: List<QueryInput<P>>): EvaluationResult {
        return userState.wrapResult {
            executor.run(
                queryStates = userState.queryStates,
                externalStates = userState.externalStates,
                effects = userState.effects,
                queries = queries
            )
        }
    }

    override fun applyPartialEnvironment(userState: UserState, partial: PartialEnvironment): EvaluationResult {
        return userState.wrapResult {
            // A partial equal to the default-constructed one is treated as having nothing to
            // apply, so only external state is refreshed; otherwise the engine also gets this user
            // state's activation recorder.
            if (partial == PartialEnvironment())
                executor.updateExternalState(
                    queryStates = userState.queryStates,
                    externalStates = userState.externalStates,
                    effects = userState.effects
                )
            else
                executor.updateEnvironment(
                    queryStates = userState.queryStates,
                    externalStates = userState.externalStates,
                    effects = userState.effects,
                    result = partial,
                    recorder = userState.activationRef
                )
        }
    }

    override fun resolveProperty(userState: UserState, serialized: String): Pair<EvaluationResult, String> {
        // The literal text null means no server states.
        val serverStates: Map<String, Map<String, CRDTState>?> = if (serialized == "null")
            emptyMap()
        else
            Json.decodeFromString(
                MapSerializer(String.serializer(), MapSerializer(String.serializer(), CRDTStateSerializer).nullable),
                serialized
            )

        val decodedServerState = buildMap<String, CRDTState> {
            for ((key, value) in serverStates) {
                // Keys with no alias, null inner maps and inner maps lacking the alias entry are
                // all dropped.
                val alias = aliases[key] ?: continue
                val state = value?.get(alias)
                if (state != null) {
                    put(key, state)
                }
            }
        }

        // Join the received external states into the ones already held
        val oldExternalState = userState.externalStates

        val difference = mutableListOf<String>()

        val finalUpdated = MapMerger.merge(oldExternalState, decodedServerState)
            .mapValues {
                val existing = oldExternalState[it.key]
                if (existing != null) {
                    // A key that was already held is intersected with its stored state. If that
                    // throws, the stored state is kept and the failure text goes into the returned
                    // errors instead of aborting.
                    try {
                        merger.intersect(it.value, existing)
                    } catch (e: Throwable) {
                        difference.add("Failed to join external state. Had $existing, received ${it.value}. $e")
                        existing
                    }
                } else {
                    it.value
                }
            }

        return EvaluationResult(
            updatedState = userState.copy(externalStates = finalUpdated),
            difference
        ) to Json.encodeToString(
            MapSerializer(String.serializer(), JsonElement.serializer()),
            finalUpdated.mapValues {
                StateJsonEncoder.encodeState(it.value)
            }
        )
    }

    private fun UserState.wrapResult(action: () -> InterpretResult): EvaluationResult {
        // Any Throwable becomes an empty query map plus one error message, so callers get a result
        // instead of an exception.
        val interpreted = try {
            action()
        } catch (e: Throwable) {
            InterpretResult.of(mapOf(), listOf("Error executing operation: $e"))
        }

        val result = EvaluationResult(
            updatedState = this.copy(
                queryStates = MapMerger.merge(this.queryStates, interpreted.queries)
            ),
            errors = interpreted.errors
        )
        return result
    }

    private fun filterStates(userState: UserState, map: Map<String, String>): UserState {
        return userState.copy(queryStates = userState.queryStates.filterKeys { key ->
            map.any { it.key == key }
        })
    }

    private val UserState.activationRef: (String, String, String) -> Unit
        get() {
            // A bound reference, so activations the engine records land on this particular user
            // state.
            return this::setSegmentActivation
        }
}
