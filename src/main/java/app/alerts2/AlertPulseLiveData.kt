/*
 * Holds a loading flag, a nullable list of alert pulse items and an error string.
 */
package app.alerts2

import alert.pulse.AlertPulseItemModel

data class AlertPulseLiveData(
    val isLoading: Boolean = false,
    val alertsPulse: List<AlertPulseItemModel>? = null,
    val error: String = ""
)
