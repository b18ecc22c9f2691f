/*
 * An open class with no members or state, usable only as a supertype.
 */
package coroutines2

open class CoroutineIntrinsicsBase
