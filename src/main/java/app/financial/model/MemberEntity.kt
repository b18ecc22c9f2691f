/*
 * Gson-mapped record of one member. It has eight nullable fields read from JSON keys of the same
 * names, and mandates nests the Mandates wrapper. Any absent key stays null.
 */
package app.financial.model

import com.google.gson.annotations.SerializedName

data class MemberEntity(
    @SerializedName("civ") val civ: String?,
    @SerializedName("companyname") val companyname: String?,
    @SerializedName("firstname") val firstname: String?,
    @SerializedName("id") val id: String?,
    @SerializedName("lastname") val lastname: String?,
    @SerializedName("mandates") val mandates: Mandates?,
    @SerializedName("particule") val particule: String?,
    @SerializedName("type") val type: String?
)
