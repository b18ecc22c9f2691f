/*
 * Pairs one IndexField set with its listing key; either may be null.
 */
package app.market.index

import com.google.gson.annotations.SerializedName

data class IndexQuoteEntity(
      @SerializedName("fields") val fields: IndexField?,
      @SerializedName("listingKey") val listingKey: String?
)
