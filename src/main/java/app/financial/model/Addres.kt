/*
 * Holds one address parsed by Gson, every field a nullable string. Only addr, city, country, fax
 * and tel can be read outside; addr2, cedex, state, type and zip are private.
 */
package app.financial.model

import com.google.gson.annotations.SerializedName

data class Addres(
    @SerializedName("addr") val addr: String?,
    @SerializedName("addr2") private val addr2: String?,
    @SerializedName("cedex") private val cedex: String?,
    @SerializedName("city") val city: String?,
    @SerializedName("country") val country: String?,
    @SerializedName("fax") val fax: String?,
    @SerializedName("state") private val state: String?,
    @SerializedName("tel") val tel: String?,
    @SerializedName("type") private val type: String?,
    @SerializedName("zip") private val zip: String?
)
