/*
 * Gson-mapped record holding one nullable titlemember string from JSON.
 */
package app.financial.model

import com.google.gson.annotations.SerializedName

data class Mandate(
    @SerializedName("titlemember") val titlemember: String?
)
