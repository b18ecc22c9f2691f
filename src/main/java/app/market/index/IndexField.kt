/*
 * Holds the quote fields for one instrument that Gson reads from JSON, each keyed by the
 * upper-case name in its SerializedName annotation. Every property is nullable, so a key missing
 * from the payload comes back as null instead of failing. IndexQuoteEntity carries one instance
 * under its "fields" key.
 */
package app.market.index

import app.quote.model.AdjustedClosePoint
import app.quote.model.DisplayName
import app.quote.model.HighPoint
import app.quote.model.InstrumentStatus
import app.quote.model.Isin
import app.quote.model.LowPoint
import app.quote.model.MNameEntry
import app.quote.model.MSymbolEntry
import app.quote.model.MarketIdentifier
import app.quote.model.Nc2PrNormEntry
import app.quote.model.NormalizedLvalPoint
import app.quote.model.OpenEntry
import app.quote.model.Per1Entry
import app.quote.model.TradePoint
import app.quote.model.Volume
import com.google.gson.annotations.SerializedName

/**
 * INSTRSTATUS, VOL, I_TRADE and I_P_CLOSE are private, so other code cannot read them directly,
 * though they still take part in equals, hashCode and toString. Some types are reused: I_P_CLOSE
 * and CLOSE_ADJ_NORM are both AdjustedClosePoint, HIGH and 52W_HI are both HighPoint, and LOW and
 * 52W_LO are both LowPoint.
 */
data class IndexField(
      @SerializedName("HIGH") val high: HighPoint?,
      @SerializedName("INSTRSTATUS") private val instrStatus: InstrumentStatus?,
      @SerializedName("ISIN") val isin: Isin?,
      @SerializedName("LOW") val low: LowPoint?,
      @SerializedName("LVAL_NORM") val lvalNorm: NormalizedLvalPoint?,
      @SerializedName("M_NAME") val mName: MNameEntry?,
      @SerializedName("M_SYMB") val mSymb: MSymbolEntry?,
      @SerializedName("MIC") val mic: MarketIdentifier?,
      @SerializedName("NC2_PR_NORM") val nc2PrNorm: Nc2PrNormEntry?,
      @SerializedName("OPEN") val open: OpenEntry?,
      @SerializedName("VOL") private val vol: Volume?,
      @SerializedName("I_TRADE") private val iTrade: TradePoint?,
      @SerializedName("I_P_CLOSE") private val iPClose: AdjustedClosePoint?,
      @SerializedName("CLOSE_ADJ_NORM") val closeAdjNorm: AdjustedClosePoint?,
      @SerializedName("MM20") val mm20: Mm20Value?,
      @SerializedName("MM50") val mm50: Mm50Value?,
      @SerializedName("MM100") val mm100: Mm100Value?,
      @SerializedName("RSI14") val rsi14: Rsi14Value?,
      @SerializedName("52W_HI") val high52w: HighPoint?,
      @SerializedName("52W_LO") val low52w: LowPoint?,
      @SerializedName("DISPLAY_NAME") val displayName: DisplayName?,
      @SerializedName("PER_1") val per1: Per1Entry?
) {
      /**
       * Replaces the generated toString so each value is labelled with its JSON key, except the
       * last two, which use the labels display_name and per1.
       */
      override fun toString(): String =
            "IndexField(HIGH=$high, INSTRSTATUS=$instrStatus, ISIN=$isin, LOW=$low, LVAL_NORM=$lvalNorm" +
                  ", M_NAME=$mName, M_SYMB=$mSymb, MIC=$mic, NC2_PR_NORM=$nc2PrNorm, OPEN=$open, VOL=$vol" +
                  ", I_TRADE=$iTrade, I_P_CLOSE=$iPClose, CLOSE_ADJ_NORM=$closeAdjNorm, MM20=$mm20, MM50=$mm50" +
                  ", MM100=$mm100, RSI14=$rsi14, 52W_HI=$high52w, 52W_LO=$low52w, display_name=$displayName" +
                  ", per1=$per1)"
}
