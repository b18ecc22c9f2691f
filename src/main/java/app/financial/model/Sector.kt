/*
 * Holds one sector whose only field is the "libelle" string.
 */
package app.financial.model

import com.google.gson.annotations.SerializedName

data class Sector(
    @SerializedName("libelle") val libelle: String?,
)
