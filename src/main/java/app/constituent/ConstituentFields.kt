/*
 * Models one constituent's quote fields, which Gson maps from upper-case JSON keys; the ISIN,
 * normalized values and market name use non-null types, and the other three are nullable.
 */
package app.constituent

import app.quote.model.DisplayName
import app.quote.model.Isin
import app.quote.model.MNameEntry
import app.quote.model.MSymbolEntry
import app.quote.model.MarketIdentifier
import app.quote.model.Nc2PrNormEntry
import app.quote.model.NormalizedLvalPoint
import com.google.gson.annotations.SerializedName

data class ConstituentFields(
	@SerializedName("ISIN") val isin: Isin,
	@SerializedName("LVAL_NORM") val lastValueNorm: NormalizedLvalPoint,
	@SerializedName("M_NAME") val marketName: MNameEntry,
	@SerializedName("NC2_PR_NORM") val nc2PriceNorm: Nc2PrNormEntry,
	@SerializedName("DISPLAY_NAME") val displayName: DisplayName?,
	@SerializedName("M_SYMB") val marketSymbol: MSymbolEntry?,
	@SerializedName("MIC") val mic: MarketIdentifier?,
)
{
	/**
	 * Replaces the data-class toString with labels such as lVALNORM that match neither the
	 * property names nor the JSON keys.
	 */
	override fun toString(): String {
		return "Fields(iSIN=" + isin + ", lVALNORM=" + lastValueNorm + ", mNAME=" + marketName + ", nC2PRNORM=" + nc2PriceNorm + ", display_name=" + displayName + ", mSYMB=" + marketSymbol + ", mic=" + mic + ")"
	}
}
