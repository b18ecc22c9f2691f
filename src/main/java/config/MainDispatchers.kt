/*
 * Helpers for creating the main dispatcher and detecting its absence. tryCreateDispatcher routes
 * any creation failure to createMissingDispatcher. That function rethrows the given cause or,
 * without one, throws an IllegalStateException naming the dependency to add, so it never returns
 * normally. isMissing reports whether immediate is a MissingMainCoroutineDispatcher.
 */
@file:OptIn(InternalCoroutinesApi::class)

package config

import kotlinx.coroutines.InternalCoroutinesApi
import kotlinx.coroutines.MainCoroutineDispatcher
import kotlinx.coroutines.internal.MainDispatcherFactory

@InternalCoroutinesApi
public fun MainCoroutineDispatcher.isMissing(): Boolean = immediate is MissingMainCoroutineDispatcher

internal fun MainDispatcherFactory.tryCreateDispatcher(factories: List<MainDispatcherFactory>): MainCoroutineDispatcher {
    return try {
        createDispatcher(factories)
    } catch (cause: Throwable) {
        createMissingDispatcher(cause, hintOnError())
    }
}

internal fun createMissingDispatcher(cause: Throwable? = null, hint: String? = null): MissingMainCoroutineDispatcher {
    if (cause != null) throw cause
    throwMissingMainDispatcherException()
}

internal fun throwMissingMainDispatcherException(): Nothing {
    val message = "Module with the Main dispatcher is missing. Add dependency providing " +
            "the Main dispatcher, e.g. 'kotlinx-coroutines-android' and ensure it has the same version " +
            "as 'kotlinx-coroutines-core'"
    throw IllegalStateException(message)
}
