package mapper2

import app.advice.AdviceItemModel
import app.story.Advice
import consent2.BaseConverter

/**
 * Some fields are renamed: stopLoss takes limitPrice, text takes description and advise takes
 * subscriptionDate.
 */
class ListingSummaryMapper : BaseConverter<Advice, AdviceItemModel>() {
  override fun convert(obj: Advice) = AdviceItemModel(
    label = obj.label,
    price = obj.price,
    targetPrice = obj.targetPrice,
    currency = obj.currency,
    stopLoss = obj.limitPrice,
    text = obj.description,
    advise = obj.subscriptionDate
  )
}
