package reflect

import kotlin.reflect.KAnnotatedElement as KAnnotated
import kotlin.reflect.KVisibility

/**
 * Shared contract for anything that can be invoked. call takes positional arguments in parameter
 * order, while callBy takes a map from parameter to value. R is covariant, so a callable with a
 * narrower result fits where a wider one is expected.
 */
interface KCallable<out R> : KAnnotated {
    /**
     * Returns the return type of this callable.
     */
    val returnType: KType

    /**
     * Returns the list of type parameters of this callable.
     */
    val typeParameters: List<Any>

    /**
     * Returns the visibility of this callable.
     */
    val visibility: KVisibility?

    /**
     * `true` if this callable is final.
     */
    val isFinal:Boolean

    /**
     * `true` if this callable is open.
     */
    val isOpen:Boolean

    /**
     * `true` if this callable is abstract.
     */
    val isAbstract:Boolean

    /**
     * `true` if this callable is a suspending function or property getter.
     */
    val isSuspend: Boolean

    /**
     * Calls this callable with the specified [args].
     *
     * @return the result of the call
     */
    public fun call(vararg args: Any?): R

    /**
     * Calls this callable with the specified [args], a mapping from parameter to its value.
     *
     * @return the result of the call
     */
    public fun callBy(args: Map<Any, Any?>): R

    /**
     * Lists all parameters accepted by this callable.
     */
    val parameters: List<Any>
}
