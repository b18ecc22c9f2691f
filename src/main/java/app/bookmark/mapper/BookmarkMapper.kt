/*
 * Turns a RawMaterialsModel into a RawMaterialItemModel by copying its fields one to one.
 */
package app.bookmark.mapper

import com.welrenia.android.rawmaterial.presentation.model.RawMaterialItemModel
import app.rawmaterials2.RawMaterialsModel
import consent2.BaseConverter

class BookmarkMapper : BaseConverter<RawMaterialsModel, RawMaterialItemModel>() {
    /**
     * Only the names change: listingKey becomes rawMaterialId, lastAmount becomes last, and type
     * becomes category, while every value is passed through as it is.
     */
    override fun convert(source: RawMaterialsModel): RawMaterialItemModel {
        return RawMaterialItemModel(
            rawMaterialId = source.listingKey,
            rawMaterialName= source.name,
            date=source.date,
            last=source.lastAmount,
            variation = source.variation,
            category = source.type
        )
    }
}
