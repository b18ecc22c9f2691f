/*
 * Gson response wrapper that maps the JSON "quotes" array onto categories, which stays null when
 * the array is absent.
 */
package app.rawmaterials

import com.google.gson.annotations.SerializedName

data class RawMaterialsAnswer(
    @SerializedName("quotes")
    var categories: List<RawMaterialsEntity>? = null
)
