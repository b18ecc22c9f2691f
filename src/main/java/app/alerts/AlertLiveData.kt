/*
 * Snapshot of one alert request: loading flag, loaded alert, or error.
 */
package app.alerts

import alert.AlertItem

data class AlertLiveData(
  val isLoading: Boolean = false,
  val alert: AlertItem? = null,
  val error: String = ""
)
