/*
 * Converts a raw-materials entity into its display model. A missing name, bid rate or last label
 * becomes an empty string, and a missing change or variation value becomes 0.0. The filter comes
 * from the name, which may be empty.
 */
package quote.mapping

import app.rawmaterials.RawMaterialsEntity
import app.rawmaterials2.RawMaterialsModel
import app.util.getFilterForKey
import consent2.BaseConverter

class QuoteMapper : BaseConverter<RawMaterialsEntity, RawMaterialsModel>() {
    override fun convert(obj: RawMaterialsEntity): RawMaterialsModel {
        val name = if (obj.name != null) obj.name!! else ""
        val bidRate = if (obj.fields?.bid?.rate != null) obj.fields?.bid?.rate!! else ""
        val rateValue = if (obj.fields?.last?.label != null) obj.fields?.last?.label!! else ""
        // The last field's label feeds the displayed rate and its value feeds the change, e.g. no
        // last field gives "" and 0.0.
        val rateChange = if (obj.fields?.last?.value != null) obj.fields?.last?.value!!.toDouble() else 0.0
        val rateChangePercent = if (obj.fields?.variation?.value != null) obj.fields?.variation?.value!!.toDouble() else 0.0
        val filter = getFilterForKey(name)

        return RawMaterialsModel(name, bidRate, rateValue, rateChange, rateChangePercent, filter)
    }
}
