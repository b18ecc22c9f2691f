/*
 * Wraps the JSON "stock" array of Stock records for Gson.
 */
package app.financial.model

import com.google.gson.annotations.SerializedName

data class Stocks(
    @SerializedName("stock") val stock: List<Stock>?
)
