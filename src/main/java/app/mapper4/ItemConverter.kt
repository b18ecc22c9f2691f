/*
 * Maps a CurrencyModel to a CurrencyItemModel by copying its listing key, name, date, last amount
 * and variation, in that constructor order.
 */
package app.mapper4

import consent2.BaseConverter
import currency.CurrencyItemModel as CurrencyItem
import currency.model.CurrencyModel

class ItemConverter : BaseConverter<CurrencyModel, CurrencyItem>(){
    override fun convert(obj: CurrencyModel): CurrencyItem {
        return CurrencyItem(obj.listingKey, obj.name, obj.date, obj.lastAmount, obj.variation)
    }

}
