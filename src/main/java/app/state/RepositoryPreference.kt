/*
 * Binds a fixed name to a TypedStore and forwards get and set under that name; key returns the
 * store's raw value for that name, not the name itself.
 */
package app.state

internal class RepositoryPreference<T>(private val name: kotlin.String, private val repository: TypedStore<T>) : Preference<T> {
    override val key: kotlin.String? get() = repository.getRawValue(name)

    override fun set(value: T) {
        repository.put(name, value)
    }

    override fun get(): T? {
        return repository.get(name)
    }
}
