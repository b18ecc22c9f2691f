/*
 * A property type that adds nothing to the callable contract.
 */
package reflect

interface KProperty<out V> : KCallable<V> {
}
