/*
 * Wraps a single Sector object, not a list, under "sector".
 */
package app.financial.model

import com.google.gson.annotations.SerializedName

data class Sectors(
    @SerializedName("sector") val sector: Sector?,
)
