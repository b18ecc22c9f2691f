/*
 * Wraps the JSON "shareholder" array of Shareholder records for Gson.
 */
package app.financial.model

import com.google.gson.annotations.SerializedName

data class Shareholders(
    @SerializedName("shareholder") val shareholder: List<Shareholder>?
)
