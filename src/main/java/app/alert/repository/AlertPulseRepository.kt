/*
 * Each call yields one asynchronous result: adding takes the alert body with its kind, deleting
 * takes the alert's id, and listing returns all.
 */
package app.alert.repository

import alert.AlertPulse
import app.alert.model.AlertJson
import app.alert.network.AlertType
import io.reactivex.Single

/**
 * The user's price and performance alerts (api/v1/alerts).
 */
interface AlertPulseRepository {

    fun addAlertPulse(alert: AlertJson, type: AlertType): Single<Boolean>

    fun deleteNewsAlertPulse(id: String): Single<Boolean>

    fun getAlertPulseList(): Single<List<AlertPulse>>
}
