package reflect

/**
 * A property read from one receiver, usable wherever a one-argument function of T fits.
 */
interface KProperty1<T, out V> : KProperty<V>, Function1<T, V> {
    /**
     * Returns the getter of this property.
     */
    val getter: Getter<T, V>

    /**
     * Returns the value of this property on the given [receiver].
     */
    fun get(receiver: T): V

    /**
     * Function that reads the value of the property from a receiver.
     */
    interface Getter<T, out V> : KFunction<V>, Function1<T, V>
}
