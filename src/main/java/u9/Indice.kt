package u9

import com.google.gson.annotations.SerializedName

/**
 * The index that tracks a selection; its price at creation is the base of the creation yield.
 */
data class Indice(
    @SerializedName("creationDatePrice")
    val creationDatePrice: Double?,
    @SerializedName("id")
    val id: String?,
    @SerializedName("isin")
    val isin: String?,
    @SerializedName("mic")
    val mic: String?,
    @SerializedName("name")
    val name: String?
)
