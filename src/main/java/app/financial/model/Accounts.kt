/*
 * Wraps the JSON "account" array of Account records for Gson.
 */
package app.financial.model

import com.google.gson.annotations.SerializedName

data class Accounts(
    @SerializedName("account") val account: List<Account>?
)
