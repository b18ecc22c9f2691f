/*
 * Contract for one named stored value that can be read and written; get may return null.
 */
package app.state

interface Preference<T> {
    val key: kotlin.String?
    fun set(value: T): kotlin.Unit
    fun get(): T?
}
