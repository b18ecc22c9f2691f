/*
 * Top-level Gson target for a list of quotes; a missing "quotes" key leaves the list null.
 */
package u9

import com.google.gson.annotations.SerializedName

data class QuoteI10Response(
    @SerializedName("quotes")
    val quotes: List<Quote>?
)
