/*
 * Builds the main-thread coroutine dispatcher when this object initializes, loading every
 * MainDispatcherFactory through ServiceLoader with that interface's class loader. The factory with
 * the highest loadPriority creates it from the full list. If no factory is found, or loading or
 * creation throws, createMissingDispatcher throws, so initializing this object fails.
 */
@file:OptIn(InternalCoroutinesApi::class)

package config

import java.util.ServiceLoader
import kotlinx.coroutines.InternalCoroutinesApi
import kotlinx.coroutines.MainCoroutineDispatcher
import kotlinx.coroutines.internal.MainDispatcherFactory

internal object MainDispatcherLoader {
    init {
        // The property is read, but its value is not used
        ConfigRangeReader.getBoolean("kotlinx.coroutines.fast.service.loader", true)
    }

    @JvmField
    val mainDispatcher: MainCoroutineDispatcher = loadMainDispatcher()

    fun loadMainDispatcher(): MainCoroutineDispatcher {
        return try {
            val factories = ServiceLoader.load(MainDispatcherFactory::class.java, MainDispatcherFactory::class.java.classLoader)
                        .iterator().asSequence().toList()
            factories.maxByOrNull { it.loadPriority }?.tryCreateDispatcher(factories)
                ?: createMissingDispatcher()
        } catch (e: Throwable) {
            // Service loader can throw an exception as well
            createMissingDispatcher(e)
        }
    }
}
