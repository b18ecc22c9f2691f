/*
 * Adds function modifier flags to callables and makes them invocable as functions.
 */
package reflect

interface KFunction<out R> : KCallable<R>, Function<R> {
    override val isSuspend: Boolean

    val isExternal: Boolean

    val isOperator: Boolean

    val isInfix: Boolean

    val isInline: Boolean
}
