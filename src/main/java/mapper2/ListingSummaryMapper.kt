/*
 * Produces a story item's AdviceItemModel; price, targetPrice, limitPrice, currency and
 * subscriptionDate pass through without conversion or rounding.
 */
package mapper2

import app.advice.AdviceItemModel
import app.story.Advice
import consent2.BaseConverter

/**
 * Copies advice fields one to one.
 */
class ListingSummaryMapper : BaseConverter<Advice, AdviceItemModel>() {
  override fun convert(obj: Advice) = AdviceItemModel(
    label = obj.label,
    price = obj.price,
    targetPrice = obj.targetPrice,
    currency = obj.currency,
    limitPrice = obj.limitPrice,
    description = obj.description,
    subscriptionDate = obj.subscriptionDate
  )
}
