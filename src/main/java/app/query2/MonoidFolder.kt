/*
 * Two-step contract: transform maps an event input to a CRDTState, and fold reduces a CRDTState to
 * a MonoidState.
 */
package app.query2

import app.bounds.CRDTState
import events.EventInput

interface MonoidFolder<MonoidState, P> {
    fun transform(q: EventInput<P>, env: MutableEnvironment): CRDTState

    fun fold(result: CRDTState, env: MutableEnvironment): MonoidState
}
