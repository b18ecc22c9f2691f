/*
 * Gson binds six JSON keys, 1W_PERF_PR through NETACTPRYC_PR, to separate nullable classes of
 * identical shape, and each annotation, not the property name, picks the key.
 */
package app.quote.history

import com.google.gson.annotations.SerializedName

data class Fields(
    @SerializedName("1W_PERF_PR")
    val wPERFPR: WPERFPR?,
    @SerializedName("4W_PERF_PR")
    val mPERFPR: WPERFPRX?,
    @SerializedName("52W_PERF_PR")
    val yPERFPR: WPERFPRXX?,
    @SerializedName("3Y_PERF_PR")
    val threeYPERFPR: YPERFPR?,
    @SerializedName("5Y_PERF_PR")
    val fiveYPERFPR: YPERFPRX?,
    @SerializedName("NETACTPRYC_PR")
    val yTDPERFPR: YTDPERFPR?
)
