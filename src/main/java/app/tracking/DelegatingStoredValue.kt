/*
 * Acts as a stored value that forwards to whatever preference the provider returns at each access,
 * so it follows an instance created later. Before a delegate exists, key and get return null. A
 * write throws IllegalStateException, with errorMessage prefixed to the text.
 */
package app.tracking

import arrow.core.None
import arrow.core.Option
import arrow.core.Some
import app.state.Preference

internal class DelegatingStoredValue(
    private val provider: () -> Option<Preference<Any?>>,
    private val errorMessage: String,
) : Preference<Any?> {
    override val key: String?
        get() =
            when (val delegate = provider()) {
                is Some -> delegate.value.key
                is None -> null
            }

    override fun get(): Any? =
        when (val delegate = provider()) {
            is Some -> delegate.value.get()
            is None -> null
        }

    override fun set(value: Any?) {
        when (val delegate = provider()) {
            is Some -> delegate.value.set(value)
            // Nothing should be writing prior to initialisation
            is None -> error("$errorMessage not initialised - cannot write")
        }
    }
}
