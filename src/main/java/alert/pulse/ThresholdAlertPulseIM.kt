/*
 * Alert threshold; only type "upper" reads Hausse, any other Baisse.
 */
package alert.pulse

data class ThresholdAlertPulseIM(
        val type: String,
        val value: Float,
        val currency: String) {

    fun getTrendLabel(): String = if (type == "upper") "Hausse" else "Baisse"
}
