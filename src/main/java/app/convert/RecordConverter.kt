package app.convert

import consent2.BaseConverter
import currency.model.CurrencyModel
import dto.Record

class RecordConverter : BaseConverter<Record, CurrencyModel>() {
    override fun convert(obj: Record): CurrencyModel {
        // Null names, titles and labels fall back to empty strings.
        val name = obj.name() ?: ""
        val category = obj.details()?.category()?.title() ?: ""
        val klass = obj.details()?.primary()?.label() ?: ""
        // A missing amount becomes 0.0, so it looks the same as a real zero.
        val price = obj.details()?.primary()?.amount()?.toDouble() ?: 0.0
        val image = obj.details()?.secondary()?.amount()?.toDouble() ?: 0.0

        return CurrencyModel(name, category, klass, price, image)
    }
}
