/*
 * State of a request for many alerts: loading, list, or error.
 */
package app.alerts

import alert.AlertItem

data class AlertsLiveData(
  val isLoading: Boolean = false,
  val alerts: List<AlertItem> = emptyList(),
  val error: String = ""
)
