package app.convert

import consent2.BaseConverter
import currency.model.CurrencyModel
import app.rawmaterials.RawMaterialsEntity

/**
 * Maps a RawMaterialsEntity to a CurrencyModel, using safe calls so a null at any nesting level
 * yields a default instead of an exception.
 */
class RecordConverter : BaseConverter<RawMaterialsEntity, CurrencyModel>() {
    override fun convert(obj: RawMaterialsEntity): CurrencyModel {
        val name = obj.name ?: ""
        // Null text falls back to empty strings, null numbers to 0.0.
        val category = obj.fields?.bid?.rate ?: ""
        val klass = obj.fields?.last?.label ?: ""
        val price = obj.fields?.last?.value ?: 0.0
        val image = obj.fields?.variation?.value ?: 0.0

        return CurrencyModel(name, category, klass, price, image)
    }
}
