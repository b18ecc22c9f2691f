/*
 * Turns alert records from AlertRepository into AlertItem models with an upper and a lower side. A
 * record whose type is exactly "UPPER" fills the up slot of key, value and status, and any other
 * type fills the down slot. Create and update convert the single returned Alert with
 * AlertConverter, while getAlerts also merges records that share a comment, so one list entry can
 * stand for two records.
 */
package app.alert

import alert.Alert
import alert.AlertItem
import alert.AlertItemBody
import alert.PackAlertKey
import alert.PackStatus
import alert.PackValue
import app.alert.repository.AlertRepository
import consent2.BaseConverter
import io.reactivex.Single

class AlertInteractor(private val repository: AlertRepository) {

    /**
     * Converts the Alert returned by the repository's create call; the result is not merged with
     * any other alert.
     */
    fun fetchAlertBody(alertItemBody: AlertItemBody): Single<AlertItem> =
        repository.createAlert(alertItemBody).map { AlertConverter().convert(it) }

    fun deleteAlert(alertId: Int) = repository.deleteAlert(alertId)

    /**
     * Each Alert is mapped field for field as AlertConverter maps it, and the whole list then goes
     * through mergeAlerts.
     */
    private fun mapAlertList(list: List<Alert>): List<AlertItem> {

        val alerts = list.map {
            AlertItem(
                if (it.type == "UPPER") PackAlertKey(it.alertKey) else PackAlertKey(null, it.alertKey),
                it.comment,
                it.expiration,
                it.quote,
                it.field,
                it.useWebHook,
                if (it.type == "UPPER") PackValue(it.price, 0.0) else PackValue(0.0, it.price),
                if (it.type == "UPPER") PackStatus(it.status) else PackStatus(null, it.status),
                it.listingKey,
                it.value,
                it.name
            )
        }

        return mergeAlerts(alerts)
    }

    private fun mergeAlerts(alerts: List<AlertItem>): List<AlertItem> {
        // groupBy keeps the order in which each comment first appears, so the output follows that
        // order, and no group is ever empty, which reduce needs.
        val alertGroups = alerts.groupBy { it.comment }
        val mergedAlerts = mutableListOf<AlertItem>()

        // A group of one comes out of reduce unchanged.
        alertGroups.values.forEach { group ->
            // Alerts sharing a comment are folded into one item holding an upper and a lower bound
            val mergedAlert = group.reduce { acc, item ->
                if (acc.value.valueUp > item.value.valueDown) {
                    // When acc's up value is larger than item's down value, acc supplies the up
                    // key, value and status plus the shared fields, and item supplies the down
                    // ones. E.g. UPPER at 120 maps to (120, 0.0) and LOWER at 100 maps to (0.0,
                    // 100): in the order upper, lower, 120 > 100 takes this branch; in the order
                    // lower, upper, 0.0 > 0.0 fails, and the else branch builds the same (120,
                    // 100) item.
                    AlertItem(
                        alertKey = PackAlertKey(keyUp = acc.alertKey.keyUp, keyDown = item.alertKey.keyDown),
                        comment = acc.comment,
                        expiration = acc.expiration,
                        quote = acc.quote,
                        field = acc.field,
                        useWebHook = acc.useWebHook,
                        value = PackValue(
                            valueUp = acc.value.valueUp,
                            valueDown = item.value.valueDown
                        ),
                        packStatus = PackStatus(
                            statusUp = acc.packStatus.statusUp,
                            statusDown = item.packStatus.statusDown
                        ),
                        listingKey = acc.listingKey,
                        price = acc.price,
                        name = acc.name
                    )
                } else {
                    // The roles swap here: item gives the up side and the shared fields, and acc
                    // gives the down side.
                    AlertItem(
                        alertKey = PackAlertKey(keyUp = item.alertKey.keyUp, keyDown = acc.alertKey.keyDown),
                        comment = item.comment,
                        expiration = item.expiration,
                        quote = item.quote,
                        field = item.field,
                        useWebHook = item.useWebHook,
                        value = PackValue(
                            valueUp = item.value.valueUp,
                            valueDown = acc.value.valueDown
                        ),
                        packStatus = PackStatus(
                            statusUp = item.packStatus.statusUp,
                            statusDown = acc.packStatus.statusDown
                        ),
                        listingKey = item.listingKey,
                        price = item.price,
                        name = item.name
                    )
                }
            }
            mergedAlerts.add(mergedAlert)
        }

        return mergedAlerts
    }

    /**
     * Each list the repository emits is mapped and then merged, so it can come out shorter when
     * comments repeat.
     */
    fun getAlerts() = repository.getAlerts().map { mapAlertList(it) }

    /**
     * Converts the single Alert returned by the update for alertId, without merging.
     */
    fun fetchAlertDetail(alertId : Int, alertItemBody: AlertItemBody): Single<AlertItem> =
        repository.updateAlert(alertId, alertItemBody)
            .map { AlertConverter().convert(it) }

    /**
     * The "UPPER" check is an exact, case-sensitive match, so every other type string, lower case
     * included, goes to the down slot.
     */
    class AlertConverter : BaseConverter<Alert, AlertItem>(){
        override fun convert(obj: Alert ): AlertItem {
            return AlertItem(
                if (obj.type == "UPPER") PackAlertKey(obj.alertKey) else PackAlertKey(null, obj.alertKey),
                obj.comment,
                obj.expiration,
                obj.quote,
                obj.field,
                obj.useWebHook,
                if (obj.type == "UPPER") PackValue(obj.price, 0.0) else PackValue(0.0, obj.price),
                if (obj.type == "UPPER") PackStatus(obj.status) else PackStatus(null, obj.status),
                obj.listingKey,
                obj.value,
                obj.name)
        }
    }
}
