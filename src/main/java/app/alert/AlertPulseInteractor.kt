package app.alert

import alert.pulse.AlertPulseConverter
import alert.pulse.AlertPulseItemModel
import app.alert.model.AlertJson
import app.alert.network.AlertPulseType
import app.alert.repository.AlertPulseRepository
import io.reactivex.Observable

class AlertPulseInteractor(private val alertPulseRepository: AlertPulseRepository) {

    fun pulseAlert(alert: AlertJson, type: AlertPulseType): Observable<Boolean> =
             alertPulseRepository.pulseAlert(alert, type)

    fun isPulseSent(id: String): Observable<Boolean> = alertPulseRepository.isPulseSent(id)


    /**
     * Each emitted list is converted as a whole by a fresh AlertPulseConverter. Errors and
     * completion pass through unchanged.
     */
    fun getAlertPulseList(): Observable<List<AlertPulseItemModel>> =
        alertPulseRepository.getAlertPulseList().map {
            AlertPulseConverter().convert(it)
        }
}
