/*
 * Holds one day of price data read by Gson. Close and date are readable outside, while open, high
 * and low are private and only take part in equality and printing.
 */
package app.model.history

import com.google.gson.annotations.SerializedName

class PriceIndexValue {
    /**
     * Close stays 0.0 when the JSON omits it, but a missing date stays unset and makes equals,
     * hashCode and toString throw.
     */
    @SerializedName("close")
    var close: Double = 0.0
        private set

    @SerializedName("date")
    lateinit var date: String
        private set

    @SerializedName("high")
    private var high: Double = 0.0

    @SerializedName("low")
    private var low: Double = 0.0

    @SerializedName("open")
    private var open: Double = 0.0

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is PriceIndexValue) return false

        // compareTo counts NaN as equal to NaN and 0.0 as different from -0.0, which matches
        // Double.hashCode.
        if (close.compareTo(other.close) != 0) return false
        if (date != other.date) return false
        if (high.compareTo(other.high) != 0) return false
        if (low.compareTo(other.low) != 0) return false
        if (open.compareTo(other.open) != 0) return false

        return true
    }

    override fun hashCode(): Int {
        var result = close.hashCode()
        result = 31 * result + date.hashCode()
        result = 31 * result + high.hashCode()
        result = 31 * result + low.hashCode()
        result = 31 * result + open.hashCode()
        return result
    }

    override fun toString(): String {
        return "PriceIndexValue(close=$close, date=$date, high=$high, low=$low, open=$open)"
    }
}
