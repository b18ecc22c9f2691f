/*
 * Compiled into the class ConfigReader, where systemProp is called as getString; the processor
 * count is read once at class initialization.
 */
@file:JvmName("ConfigReader")

package config

/**
 * Number of processors the runtime reports.
 */
@get:JvmName("getDefaultInt")
internal val AVAILABLE_PROCESSORS = Runtime.getRuntime().availableProcessors()

/**
 * The system property, or null when it is unset or may not be read.
 */
@JvmName("getString")
internal fun systemProp(propertyName: String): String? =
    try {
        System.getProperty(propertyName)
    } catch (e: SecurityException) {
        null
    }
