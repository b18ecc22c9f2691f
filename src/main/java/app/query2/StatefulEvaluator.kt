/*
 * Pairs a MonoidFolder and a Monoid with an evaluate step that yields a QueryValue.
 */
package app.query2

internal interface StatefulEvaluator<MonoidState, P> {
    val transformer: MonoidFolder<MonoidState, P>
    val finalizer: Monoid<MonoidState>
    fun evaluate(env: MutableEnvironment, state: MonoidState): QueryValue
}
