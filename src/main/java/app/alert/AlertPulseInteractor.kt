/*
 * Passes alert pulse requests straight to AlertPulseRepository; only the fetched pulse list is
 * transformed, by AlertPulseConverter, before it is returned.
 */
package app.alert

import alert.pulse.AlertPulseConverter
import alert.pulse.AlertPulseItemModel
import app.alert.model.AlertJson
import app.alert.network.AlertType as AlertPulseType
import app.alert.repository.AlertPulseRepository
import io.reactivex.Single

class AlertPulseInteractor(private val alertPulseRepository: AlertPulseRepository) {

    fun pulseAlert(alert: AlertJson, type: AlertPulseType): Single<Boolean> =
             alertPulseRepository.addAlertPulse(alert, type)

    /**
     * Returns the result of the repository deleting the news alert pulse with this id.
     */
    fun isPulseSent(id: String): Single<Boolean> = alertPulseRepository.deleteNewsAlertPulse(id)


    fun getAlertPulseList(): Single<List<AlertPulseItemModel>> =
        alertPulseRepository.getAlertPulseList().map {
            AlertPulseConverter().convert(it)
        }
}
