/*
 * One raw material's price row as a StreamItem of type RAW_MATERIAL_ITEM. It derives the display
 * strings and colour from last and variation, and uses category as its header title.
 */
package com.welrenia.android.rawmaterial.presentation.model

import androidx.annotation.ColorRes
import com.welrenia.android.R
import com.welrenia.android.app.common.model.StreamItem
import com.welrenia.android.app.common.model.StreamItemType

/**
 * A raw-material row: its last price and change in %, listed under the header of its category.
 */
data class RawMaterialItemModel(
    val rawMaterialId: String,
    val rawMaterialName: String,
    val date: String,
    val last: Double,
    val variation: Double,
    val category: String
) : StreamItem {
    val listingKey: String get() = rawMaterialId

    val name: String get() = rawMaterialName

    val formattedLastAmount: String get() = "%.3f".format(last)

    /**
     * Only a positive variation gets a plus sign: 1.5 gives "+1.50%", -0.2 gives "-0.20%" and 0
     * gives "0.00%".
     */
    val formattedVariation: String get() = if (variation > 0) "+${"%.2f".format(variation)}%" else "${"%.2f".format(variation)}%"

    /**
     * Zero is not positive, so an unchanged price takes the red colour.
     */
    @get:ColorRes
    val variationColorRes: Int get() = if (variation > 0) R.color.green_main else R.color.red_main

    fun getHeaderTitle(): String = category

    override fun getType(): StreamItemType = StreamItemType.RAW_MATERIAL_ITEM
}
