/*
 * Defines the operations for resolving, validating and updating a user's state against parsed
 * queries, each returning the updated UserState together with a list of error strings.
 */
package app.query2

import events.Event
import events.EventProcessor
import query.interpreter.Interpreter

interface EnvironmentResolver<P> {

    data class Result(
        val userState: UserState,
        val errors: List<String>
    )

    companion object {
        fun <P> create(
            definition: ProjectDefinition,
            processor: EventProcessor<P>
        ): EnvironmentResolver<P> {
            // The queries are parsed once here, by an Interpreter bound to the same processor that
            // QueryRunner later gets, so the runner receives parsed definitions rather than the
            // raw QueryDefinitions.
            val definitions = Interpreter(processor)
                .parseQueries(definition.queries)

            return QueryRunner(
                definitions = definitions,
                eventMappings = definition.queries.eventSegments,
                processor = processor,
                queryMetadata = definition.queriesMetadata
            )
        }
    }

    val requiredKeys: Set<String>

    fun resolve(userState: UserState, key: String, limit: List<Event<P>>): Result

    fun computeKey(first: QueryStates, second: QueryStates): String

    fun validate(userState: UserState, queryStates: List<Event<P>>): Result

    fun applyPartialEnvironment(userState: UserState, partialEnvironment: PartialEnvironment): Result

    fun resolveProperty(key: UserState, property: String): Pair<Result, String>
}
