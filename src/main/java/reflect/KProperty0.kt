/*
 * A property read with no receiver, callable directly as a zero-argument function.
 */
package reflect

interface KProperty0<out V> : KProperty<V>, Function0<V> {
    fun get(): V
}
