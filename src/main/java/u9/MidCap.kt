/*
 * Gson model pairing an index with its performance figures; missing JSON keys stay null.
 */
package u9

import com.google.gson.annotations.SerializedName

data class MidCap(
    @SerializedName("indice")
    val indice: Indice?,
    @SerializedName("performances")
    val performances: Performances?
)
