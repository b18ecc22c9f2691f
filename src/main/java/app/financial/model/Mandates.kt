/*
 * Wraps the JSON "mandate" array as a nullable list of Mandate.
 */
package app.financial.model

import com.google.gson.annotations.SerializedName

data class Mandates(
    @SerializedName("mandate") val mandate: List<Mandate>?
)
