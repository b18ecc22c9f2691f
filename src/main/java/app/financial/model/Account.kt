/*
 * Holds one account record parsed by Gson; its id field is private.
 */
package app.financial.model

import com.google.gson.annotations.SerializedName

data class Account(
    @SerializedName("account_name") val accountName: String?,
    @SerializedName("amount") val amount: Double?,
    @SerializedName("id") private val id: String?
)
