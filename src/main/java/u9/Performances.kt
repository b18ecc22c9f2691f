/*
 * Gson-parsed performance figures; the JSON key "1week" is read into week because Kotlin names
 * cannot start with a digit.
 */
package u9

import com.google.gson.annotations.SerializedName

data class Performances(
    @SerializedName("creationToDate")
    val creationToDate: Double?,
    @SerializedName("1week")
    val week: Double?,
    @SerializedName("yearToDate")
    val yearToDate: Double?
)
