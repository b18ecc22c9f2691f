/*
 * Global flag that starts false; enable() switches it on, and callers read enabled.
 */
package app.flags

object FeatureFlags {
    @JvmField
    var enabled = false

    @JvmField
    val TAG = FeatureFlags::class.java.canonicalName

    @JvmStatic
    fun enable() {
        enabled = true
    }
}
