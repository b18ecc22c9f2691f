/*
 * Maps an alert entity onto its item model field by field. The nested user (id and email) and
 * threshold (type, value, currency) are copied into their own item models, with no value changed.
 */
package alert.pulse

import alert.AlertPulse
import consent2.BaseConverter

class AlertPulseConverter : BaseConverter<AlertPulse, AlertPulseItemModel>() {

    override fun convert(entity: AlertPulse): AlertPulseItemModel = AlertPulseItemModel(
        entity.id, entity.createdAt, entity.updatedAt, entity.instrumentId, entity.instrumentPath,
        entity.notifications, entity.webfgId, entity.status, entity.expirationDate,
        UserAlertPulseIM(entity.user.id, entity.user.email), entity.transactionId, entity.type,
        ThresholdAlertPulseIM(entity.threshold.type, entity.threshold.value, entity.threshold.currency),
        entity.instrumentName
    )
}
