package u9

import app.quote.history.WPERFPR
import app.quote.history.YTDPERFPR
import app.quote.model.NormalizedLvalPoint
import com.google.gson.annotations.SerializedName

/**
 * The three fields that getQuoteI10 asks for: last value, one-week and year-to-date performance.
 */
data class QuoteFields(
    @SerializedName("LVAL_NORM") val lvalNorm: NormalizedLvalPoint?,
    @SerializedName("1W_PERF_PR") val perf1W: WPERFPR?,
    @SerializedName("NETACTPRYC_PR") val ytdPerf: YTDPERFPR?
)
