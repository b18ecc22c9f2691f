/*
 * Alerts are addressed by an integer key for update and delete; create and update both answer an
 * Alert.
 */
package app.alert.repository

import alert.Alert
import alert.AlertItemBody
import io.reactivex.Single

/**
 * The user's price-bound alerts (alerts/price).
 */
interface AlertRepository {

    fun getAlerts(): Single<List<Alert>>

    fun updateAlert(alertKey: Int, alert: AlertItemBody): Single<Alert>

    fun createAlert(alert: AlertItemBody): Single<Alert>

    fun deleteAlert(alertKey: Int): Single<Any>
}
