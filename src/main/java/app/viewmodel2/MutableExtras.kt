/*
 * Copies the values of a starting Extras, then lets keys be read and set; get casts the stored
 * value to the key's type without checking it.
 */
package app.viewmodel2

import app.viewmodel2.Extras.Key

class MutableExtras(initialExtras : Extras = Extras.EmptyExtras) : Extras() {

    init {
        values.putAll(initialExtras.values)
    }

    override fun<T> get(key: Key<T>): T? {
        return values[key] as T?
    }

    operator fun <T> set(key : Key<T>, t: T) {
        values[key] = t
    }
}
