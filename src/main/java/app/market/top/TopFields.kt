/*
 * Maps the named JSON keys of a mover entry onto typed wrappers; the six text fields are objects
 * whose "v" key holds the string, and the two numeric fields reuse NormalizedLvalPoint.
 */
package app.market.top

import app.quote.model.NormalizedLvalPoint
import com.google.gson.annotations.SerializedName

/**
 * The fields of a top or flop entry that the SRD movers list asks for (FIELDSFields of
 * JalnerioApi.getRalreLia); each may be missing.
 */
data class TopFields(
    @SerializedName("DISPLAY_NAME") val name: Text?,
    @SerializedName("ISIN") val isin: Text?,
    @SerializedName("M_CUR") val currency: Text?,
    @SerializedName("M_SYMB") val symbol: Text?,
    @SerializedName("MARKET") val market: Text?,
    @SerializedName("SC_GROUPED") val sector: Text?,
    @SerializedName("LVAL_NORM") val price: NormalizedLvalPoint?,
    @SerializedName("NC2_PR_NORM") val variation: NormalizedLvalPoint?
) {
    /**
     * Shared by all six text fields; value stays null when the object has no "v" key.
     */
    data class Text(@SerializedName("v") val value: String?)
}
