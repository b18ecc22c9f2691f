/*
 * Contract that evaluates an event input into a CRDTState, then reduces that state to a
 * QueryResult.
 */
package app.query2

import app.bounds.CRDTState
import events.EventInput

internal interface StateEvaluator<P> {
    fun evaluate(q: EventInput<P>, env: MutableEnvironment): CRDTState

    fun reduce(result: CRDTState, env: MutableEnvironment): QueryResult
}
