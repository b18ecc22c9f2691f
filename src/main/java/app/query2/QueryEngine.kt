/*
 * Runs query evaluators over stored per-id states, keeping each id's CRDT state and its reduced
 * result in a QueryState2. Every evaluating path ends in runQueries, which picks ids for a trigger
 * through selectQueryIds, lets recordSegment update segment flags, then widens each target state
 * with the evaluated value and any external state before reducing it. interpret first resets the
 * environment and rebuilds states whose checksum changed; runQueryList chains queries so each sees
 * earlier results. The environment is shared and mutated throughout, and per-id failures are
 * collected as messages.
 */
package app.query2

import app.bounds.CRDTState
import app.bounds.ValueMerger
import app.query.Query
import app.query.ValueConverter

class QueryEngine<P>(
    private val queries: Map<String, StateEvaluator<P>>,
    private val checksums: Map<String, String>,
    private val dependencies: Map<String, List<String>>,
    private val converter: ValueConverter<P>,
    private val valueMerger: ValueMerger,
) {
    /**
     * Placeholder query for environment and external-state runs; its empty name matches neither
     * segment query, so recordSegment leaves the environment alone for it.
     */
    private val emptyQuery = object : Query<P> {
        override val name = ""
        override fun evaluate(args: List<Any?>): P? {
            return null
        }

        override fun evaluateAll(args: List<Any?>): P? {
            return null
        }
    }

    // Only the keys of the updates are kept; each one is merged over its current entry.
    private val activationMerger = object : Merger<Map<String, Map<String, Boolean>>> {
        override val empty: Map<String, Map<String, Boolean>> = emptyMap()

        override fun merge(
            current: Map<String, Map<String, Boolean>>,
            updates: Map<String, Map<String, Boolean>>,
        ): Map<String, Map<String, Boolean>> {
            // Example: current {"1p": {"3": true}, "2p": {"a": true}} and updates {"1p": {"4":
            // false}} give {"1p": {"3": true, "4": false}}, and "2p" is dropped.
            return buildMap {
                updates.forEach { (key, value) ->
                    put(key, current[key]?.let { mergeMaps(it, value) } ?: value)
                }
            }
        }
    }

    /**
     * Decides which ids selectQueryIds returns; interpret passes Bootstrap, and Event is the
     * default of runQueryList.
     */
    enum class TriggerType {
        Event,
        Bootstrap,
        UpdateExternalState,
        UpdateEnvironment;
    }

    /**
     * Holds every state a run returned, keyed by id, plus one message per id whose evaluation
     * threw; it destructures into queries then errors.
     */
    data class InterpretResult(val queries: Map<String, QueryState2>, val errors: List<String>) {
        override fun toString(): String {
            return "Result(queries=$queries, errors=$errors)"
        }

        companion object {
            fun create(
                queries: Map<String, QueryState2>,
                errors: List<String> = emptyList()
            ): InterpretResult {
                return InterpretResult(queries, errors)
            }
        }
    }

    fun interpret(
        states: Map<String, QueryState2>,
        externalStates: Map<String, CRDTState>,
        env: MutableEnvironment,
        envArgs: PartialEnvironment,
        queries: List<Query<P>>,
    ): InterpretResult {
        // Every environment field is overwritten; null segments and lookalike models become empty
        // maps, and the callback becomes a no-op until updateEnvironment installs one.
        env.sessionId = envArgs.sessionId
        env.viewId = envArgs.viewId
        env.segments = envArgs.segments.orEmpty()
        env.identifiers = toDependencyMap(envArgs.segments.orEmpty())
        env.lookalikeModels = envArgs.lookalikeModels.orEmpty()
        env.callback = { _, _, _ -> }

        // Rebuilds only ids whose stored checksum differs from the configured one or that have no
        // stored state, giving each an empty CRDT state, the reduction of that empty state and no
        // activations. Example: checksums {a: "x", b: "y"} with stored a at "x" and b at "z"
        // restores only b.
        val restoredStates = this.checksums.mapNotNull { (id, checksum) ->
            if (states[id]?.checksum == checksum) return@mapNotNull null

            // Ids without an evaluator are skipped rather than failing.
            val restoreState = this.queries[id]?.reduce(CRDTState.empty(), env) ?: return@mapNotNull null

            id to QueryState2(
                checksum,
                CRDTState.empty(),
                restoreState,
                emptyMap()
            )
        }.toMap()

        // With no queries the restored states just replace their stale entries; with queries they
        // are replayed from the restored states alone under Bootstrap and the outcome is laid over
        // the stored states; if nothing was restored, the stored states return unchanged and the
        // queries are not run.
        return if (queries.isEmpty()) {
            InterpretResult.create(mergeMaps(states, restoredStates))
        } else if (restoredStates.isNotEmpty()) {
            val result = runQueryList(restoredStates, externalStates, env, queries, TriggerType.Bootstrap)
            InterpretResult.create(mergeMaps(states, result.queries), result.errors)
        } else {
            InterpretResult.create(states)
        }
    }

    private fun runQueries(
        states: Map<String, QueryState2>,
        externalStates: Map<String, CRDTState>,
        env: MutableEnvironment,
        query: Query<P>,
        trigger: TriggerType,
    ): InterpretResult {
        val errors = mutableListOf<String>()

        val updatedStates = mutableMapOf<String, QueryState2>()

        val qs = selectQueryIds(
            trigger,
            dependencies,
            states,
            externalStates,
            query,
        )

        // Runs before evaluation so a segment entry or exit is already visible in env.segments and
        // env.identifiers when the selected ids are evaluated.
        recordSegment(query, env)

        fun interpretQuery(
            query: Query<P>,
            mergedEnvironment: MutableEnvironment,
            externalStates: Map<String, CRDTState>,
            id: String,
            targetState: QueryState2,
        ): QueryState2 {
            val value = queries[id] ?: error("No query found with id: $id")

            // A null evaluation counts as an empty CRDT state, so the stored state is still
            // widened and reduced.
            val evaluated = value.evaluate(query, mergedEnvironment) ?: CRDTState.empty()
            // incoming is what gets stored; the external state for the id, if any, is widened in
            // only for the reduce below, so it shapes the result without being saved.
            val incoming = valueMerger.widen(targetState.state, evaluated)

            val merged = externalStates[id]?.let { state ->
                valueMerger.widen(incoming, state)
            } ?: incoming

            return QueryState2(
                targetState.checksum,
                incoming,
                value.reduce(merged, mergedEnvironment),
                targetState.activations,
            )
        }

        // Ids with no stored state start from an empty one carrying their configured checksum; a
        // missing checksum throws here, outside the try, and aborts the whole run. A repeated id
        // is recomputed from the same input state and the later copy replaces the earlier.
        qs.forEach { i ->
            val targetState = states[i] ?: QueryState2(
                checksum = checksums[i] ?: error("No checksum found for id: $i"),
                state = CRDTState.empty(),
                result = QueryResult(false),
                emptyMap(),
            )

            // Any Throwable from evaluation becomes an error message and the id keeps its previous
            // state.
            val newState = try {
                interpretQuery(query, env, externalStates, i, targetState)
            } catch (e: Throwable) {
                errors.add("Failed to interpret query $i, Got $e")
                targetState
            }

            updatedStates[i] = newState
        }

        return InterpretResult.create(
            mergeMaps(
                states, updatedStates
            ), errors
        )
    }

    fun runQueryList(
        states: Map<String, QueryState2>,
        externalStates: Map<String, CRDTState>,
        env: MutableEnvironment,
        queryList: List<Query<P>>,
        trigger: TriggerType = TriggerType.Event,
    ): InterpretResult {
        val errors = mutableListOf<String>()
        val updatedStates = mutableMapOf<String, QueryState2>()

        queryList.forEach { query ->
            val newStates = mergeMaps(states, updatedStates)
            val (processedStates, processingErrors) = runQueries(
                newStates,
                externalStates,
                env,
                query,
                trigger,
            )

            // processedStates holds every state the run was given, so updatedStates grows to
            // include all input states; with an empty queryList the result holds no states.
            updatedStates.putAll(processedStates)
            errors.addAll(processingErrors)
        }


        return InterpretResult.create(updatedStates, errors)
    }

    fun updateEnvironment(
        states: Map<String, QueryState2>,
        externalStates: Map<String, CRDTState>,
        env: MutableEnvironment,
        environmentUpdates: PartialEnvironment,
        callback: (String, String, String) -> Unit,
    ): InterpretResult {
        // Only categories present in the update survive the merge (see activationMerger); a null
        // segments update keeps the current map.
        val updatedSegments =
            environmentUpdates.segments?.let { activationMerger.merge(env.segments, it) } ?: env.segments

        // Null fields of the update leave the current values in place.
        environmentUpdates.viewId?.let { env.viewId = it }
        environmentUpdates.sessionId?.let { env.sessionId = it }
        environmentUpdates.lookalikeModels?.let { env.lookalikeModels = it }

        env.segments = updatedSegments
        env.identifiers =
            environmentUpdates.segments?.let { toDependencyMap(updatedSegments) } ?: env.identifiers
        // Unlike the other fields the callback is replaced on every call.
        env.callback = callback

        return runQueries(
            states,
            externalStates,
            env,
            emptyQuery,
            TriggerType.UpdateEnvironment,
        )
    }

    fun updateExternalState(
        states: Map<String, QueryState2>,
        externalStates: Map<String, CRDTState>,
        env: MutableEnvironment,
    ): InterpretResult {
        // Re-evaluates each id that has both an external state and a configured checksum, so the
        // new external states reach their results.
        return runQueries(
            states,
            externalStates,
            env,
            emptyQuery,
            TriggerType.UpdateExternalState
        )
    }

    private fun recordSegment(
        q: Query<P>,
        env: MutableEnvironment,
    ) {
        // Only SegmentEntry and SegmentExit carry a segment number, read by evaluating the query
        // with the single argument "segment_number" and converting to an Int; a null at either
        // step leaves the environment untouched.
        fun segmentNumberOf(query: Query<P>): Int? {
            return when (query.name) {
                "SegmentEntry", "SegmentExit" -> {
                    query.evaluate(listOf("segment_number"))?.let {
                        converter.convert(it)?.toInt()
                    }
                }

                else -> null
            }
        }

        val segmentId = segmentNumberOf(q) ?: return
        val segments = env.segments

        // Builds fresh maps instead of mutating the current ones, setting the number under "1p" to
        // true on entry and false on exit. Example: {"1p": {"3": true}} after SegmentExit with
        // number 3 becomes {"1p": {"3": false}}, and identifiers become {"1p": []}.
        val updatedSegments = buildMap {
            putAll(segments)

            put("1p", buildMap {
                val currentEntries = segments["1p"] ?: emptyMap()
                putAll(currentEntries)

                put(segmentId.toString(), q.name == "SegmentEntry")
            })
        }

        env.segments = updatedSegments
        env.identifiers = toDependencyMap(updatedSegments)
    }

    private fun selectQueryIds(
        trigger: TriggerType,
        dependencies: Map<String, List<String>>,
        states: Map<String, QueryState2>,
        externalStates: Map<String, CRDTState>,
        q: Query<P>,
    ): List<String> {
        return when (trigger) {
            TriggerType.Event -> dependencies[q.name] ?: emptyList()
            // Keeps only dependents that have a state in the given map, which during interpret are
            // the restored ones.
            TriggerType.Bootstrap -> (dependencies[q.name] ?: emptyList()).filter(states::containsKey)
            TriggerType.UpdateExternalState -> externalStates.keys.filter(checksums::containsKey).toList()
            // The three lists are concatenated without removing duplicates.
            TriggerType.UpdateEnvironment -> buildList {
                addAll(dependencies["!UpdateLookalikeModels"] ?: emptyList())
                addAll(dependencies["!UpdateSecondPartyData"] ?: emptyList())
                addAll(dependencies["!UpdateThirdPartyData"] ?: emptyList())
            }
        }
    }

    /**
     * Converts a map of boolean maps to a map of lists holding the keys that have true as a value.
     *
     * Used to recompute the identifiers from the activated segments.
     */
    private fun toDependencyMap(segments: Map<String, Map<String, Boolean>>): Map<String, List<String>> {
        // Example: {"1p": {"3": true, "4": false}} gives {"1p": ["3"]}; a category with no true
        // entries maps to an empty list.
        return buildMap {
            segments.forEach { (t, u) ->
                this[t] = u.filter { it.value }.keys.toList()
            }
        }
    }
}
