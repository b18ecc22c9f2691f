package reflect

/**
 * A property read with two receivers, D first and E second, usable as a two-argument function.
 */
interface KProperty2<D, E, out V> : KProperty<V>, Function2<D, E, V> {
    /**
     * Returns the accessor function of this property.
     */
    val setter: Setter<D, E, V>

    /**
     * Returns the value of this property on the given [receiver1] and [receiver2].
     */
    fun get(receiver1: D, receiver2: E): V

    /**
     * Function that takes both receivers and returns the value of the property.
     */
    interface Setter<D, E, out V> : KFunction<V>, Function2<D, E, V>
}
