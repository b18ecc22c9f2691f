@file:JvmName("ConfigRangeReader")

package config

@JvmName("getBoolean")
internal fun systemProp(propertyName: String, defaultValue: Boolean): Boolean =
    systemProp(propertyName)?.toBoolean() ?: defaultValue

@JvmName("getIntInRange")
internal fun systemProp(propertyName: String, defaultValue: Int, minValue: Int = 1, maxValue: Int = Int.MAX_VALUE): Int =
    systemProp(propertyName, defaultValue.toLong(), minValue.toLong(), maxValue.toLong()).toInt()

/**
 * An unset property gives defaultValue; a value that is not a number or lies outside
 * minValue..maxValue throws.
 */
@JvmName("getLongInRange")
internal fun systemProp(propertyName: String, defaultValue: Long, minValue: Long = 1, maxValue: Long = Long.MAX_VALUE): Long {
    val value = systemProp(propertyName) ?: return defaultValue
    val parsed = value.toLongOrNull() ?: error("System property '$propertyName' has unrecognized value '$value'")
    if (parsed !in minValue..maxValue) {
        error("System property '$propertyName' should be in range $minValue..$maxValue, but is '$parsed'")
    }
    return parsed
}

@JvmName("getStringOr")
internal fun systemProp(propertyName: String, defaultValue: String): String =
    systemProp(propertyName) ?: defaultValue
