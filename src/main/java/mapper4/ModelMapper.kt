/*
 * Turns a ProductDto whose fields may be null into a fully populated AlertPulse. The inherited
 * BaseConverter overloads handle nullable and collection inputs.
 */
package mapper4

import alert.AlertPulse
import alert.ThresholdAlertPulse
import alert.UserAlertPulse
import consent2.BaseConverter
import dto.ProductDto

class ModelMapper : BaseConverter<ProductDto, AlertPulse>() {
    override fun convert(obj: ProductDto): AlertPulse {
        // Every missing value becomes an empty value or zero. A null user or threshold still
        // yields a non-null nested object. Null notification entries are dropped, and a null list
        // becomes empty.
        return AlertPulse(
            id = obj.id.orEmpty(),
            createdAt = obj.createdAt.orEmpty(),
            updatedAt = obj.updatedAt.orEmpty(),
            instrumentId = obj.instrumentId.orEmpty(),
            instrumentPath = obj.instrumentPath.orEmpty(),
            notifications = buildList { obj.notifications?.forEach { c -> if (c != null) add(c) } },
            webfgId = obj.webfgId ?: 0,
            status = obj.status.orEmpty(),
            expirationDate = obj.expirationDate.orEmpty(),
            user = UserAlertPulse(
                id = obj.user?.id.orEmpty(),
                email = obj.user?.email.orEmpty()
            ),
            transactionId = obj.transactionId.orEmpty(),
            type = obj.type.orEmpty(),
            threshold = ThresholdAlertPulse(
                type = obj.threshold?.type.orEmpty(),
                value = obj.threshold?.value ?: 0F,
                currency = obj.threshold?.currency.orEmpty()
            ),
            instrumentName = obj.instrumentName.orEmpty()
        )
    }
}
