/*
 * Holds a loading flag, error text and two optional alert items as one immutable UI state.
 */
package app.alerts

import alert.AlertItem

data class AlertPairState(
  val isLoading: Boolean = false,
  val error: String = "",
  val alertItem1: AlertItem? = null,
  val alertItem2: AlertItem? = null
) {
  override fun toString(): String =
    "AlertBothLiveData(isLoading=$isLoading, error=$error, alertItem1=$alertItem1, alertItem2=$alertItem2)"
}
