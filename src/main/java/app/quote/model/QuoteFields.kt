/*
 * Collects one quote's fields as Gson deserializes them from a JSON object whose upper-case keys,
 * such as HIGH or MIC, name each entry. Each entry is itself a small object type, and every
 * property is nullable, so a key absent from the payload leaves its property null. Some types
 * serve several keys: AdjustedClosePoint backs both CLOSE_ADJ_NORM and I_P_CLOSE, HighPoint backs
 * HIGH and 52W_HI, and LowPoint backs LOW, 52W_LO and Y_LO. Three entry types come from
 * app.market.top.
 */
package app.quote.model

import app.market.top.AndistrEntry
import app.market.top.DividendEntry
import app.market.top.PortfolioUpdateState
import com.google.gson.annotations.SerializedName

data class QuoteFields(
    @SerializedName("CAPEX_RATIO") val capexRatio: CapexRatio?,
    @SerializedName("CLOSE_ADJ_NORM") val closeAdjNorm: AdjustedClosePoint?,
    @SerializedName("HIGH") val high: HighPoint?,
    @SerializedName("INSTRSTATUS") val instrStatus: InstrumentStatus?,
    @SerializedName("I_P_CLOSE") val ipClose: AdjustedClosePoint?,
    @SerializedName("ISIN") val isin: Isin?,
    @SerializedName("I_TRADE") val trade: TradePoint?,
    @SerializedName("LOW") val low: LowPoint?,
    @SerializedName("LVAL_NORM") val lvalNorm: NormalizedLvalPoint?,
    @SerializedName("MIC") val mic: MarketIdentifier?,
    @SerializedName("MM100") val movingAverage100: MovingAverage100?,
    @SerializedName("MM20") val movingAverage20: MovingAverage20?,
    @SerializedName("MM50") val movingAverage50: MovingAverage50?,
    @SerializedName("M_NAME") val name: MNameEntry?,
    @SerializedName("M_SYMB") val symbol: MSymbolEntry?,
    @SerializedName("NC2_PR_NORM") val normPrice: Nc2PrNormEntry?,
    @SerializedName("OPEN") val open: OpenEntry?,
    @SerializedName("O_SHS") val sharesOutstanding: OshsEntry?,
    @SerializedName("RSI14") val rsi14: Rsi14Entry?,
    @SerializedName("SRD") val srd: SrdEntry?,
    @SerializedName("VOL") val volume: Volume?,
    @SerializedName("52W_HI") val high52Week: HighPoint?,
    @SerializedName("52W_LO") val low52Week: LowPoint?,
    @SerializedName("Y_LO") val yearLow: LowPoint?,
    @SerializedName("TUR") val turnover: Turnover?,
    @SerializedName("DISPLAY_NAME") val displayName: DisplayName?,
    @SerializedName("M_CUR") val currency: PortfolioUpdateState?,
    @SerializedName("ANDISTR") val dividend: AndistrEntry?,
    @SerializedName("DIVIDEND") val lastDividend: DividendEntry?,
    @SerializedName("MCAP_TK") val mcapTk: McapEntry?,
    @SerializedName("PER_1") val per1: Per1Entry?
) {
    // Builds the text by plain concatenation, so a null entry prints as null and the others print
    // their own labels; 52W_HI and 52W_LO appear here as wHI and wLO.
    override fun toString(): String =
        "Fields(cAPEXRATIO=" + capexRatio + ", cLOSEADJNORM=" + closeAdjNorm + ", hIGH=" + high +
            ", iNSTRSTATUS=" + instrStatus + ", iPCLOSE=" + ipClose + ", iSIN=" + isin + ", iTRADE=" + trade +
            ", lOW=" + low + ", lVALNORM=" + lvalNorm + ", mIC=" + mic + ", mM100=" + movingAverage100 +
            ", mM20=" + movingAverage20 + ", mM50=" + movingAverage50 + ", mNAME=" + name + ", mSYMB=" + symbol +
            ", nC2PRNORM=" + normPrice + ", oPEN=" + open + ", oSHS=" + sharesOutstanding + ", rSI14=" + rsi14 +
            ", sRD=" + srd + ", vOL=" + volume + ", wHI=" + high52Week + ", wLO=" + low52Week + ", yLO=" + yearLow +
            ", tUR=" + turnover + ", display_name=" + displayName + ", currency=" + currency +
            ", dividend=" + dividend + ", lastDividend=" + lastDividend + ", mcapTk=" + mcapTk +
            ", per1=" + per1 + ")"
}
