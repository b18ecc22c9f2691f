/*
 * Gson-mapped record of one period. It has nine nullable fields read from JSON keys of the same
 * names, and blocs nests a Blocs object. The date, length, currency and unit values all stay raw,
 * unparsed strings.
 */
package app.financial.model

import com.google.gson.annotations.SerializedName

data class Period(
    @SerializedName("accountingmethod") val accountingmethod: String?,
    @SerializedName("accountingstandard") val accountingstandard: String?,
    @SerializedName("blocs") val blocs: Blocs?,
    @SerializedName("currency") val currency: String?,
    @SerializedName("datefiscalyear") val datefiscalyear: String?,
    @SerializedName("datemillenium") val datemillenium: String?,
    @SerializedName("grillname") val grillname: String?,
    @SerializedName("lengthmonth") val lengthmonth: String?,
    @SerializedName("unit") val unit: String?
)
