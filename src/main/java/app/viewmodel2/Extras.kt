/*
 * Defines a bag of values with typed keys; EmptyExtras answers null for every key, even though it
 * keeps a values map.
 */
package app.viewmodel2

abstract class Extras {

    interface Key<T>

    val values : MutableMap<Key<*>, Any?> = mutableMapOf()

    abstract fun <T> get(key : Key<T>) : T?

    object EmptyExtras : Extras() {
        override fun <T> get(key: Key<T>): T? {
            return null
        }
    }
}
