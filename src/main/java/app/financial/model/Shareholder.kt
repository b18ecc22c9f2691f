/*
 * Holds one shareholder parsed by Gson, with its history as a nested History object. Only
 * companyname and history can be read outside; civ, the name parts, particule, id and type are
 * private.
 */
package app.financial.model

import com.google.gson.annotations.SerializedName

data class Shareholder(
    @SerializedName("civ") private val civ: String?,
    @SerializedName("companyname") val companyname: String?,
    @SerializedName("firstname") private val firstname: String?,
    @SerializedName("history") val history: History?,
    @SerializedName("id") private val id: String?,
    @SerializedName("lastname") private val lastname: String?,
    @SerializedName("particule") private val particule: String?,
    @SerializedName("type") private val type: String?
)
