/*
 * Combines the closeAdjNorm and lvalNorm values, the support and resistance levels and distances,
 * opinionMt and opinionSt, and the linked article items.
 */
package app.analysis.model

import com.google.gson.annotations.SerializedName

/**
 * These numbers arrive as Double or Int rather than the text used in ChartLevels, and any field
 * may be null.
 */
data class TradingEntity(
    @SerializedName("close_adj_norm")
    val closeAdjNorm: Double?,
    @SerializedName("distanceResistance")
    val distanceResistance: Double?,
    @SerializedName("distanceSupport")
    val distanceSupport: Double?,
    @SerializedName("items")
    val items: Items?,
    @SerializedName("lval_norm")
    val lvalNorm: Double?,
    @SerializedName("opinionMt")
    val opinionMt: Int?,
    @SerializedName("opinionSt")
    val opinionSt: Int?,
    @SerializedName("resistance1")
    val resistance1: Double?,
    @SerializedName("support1")
    val support1: Double?
) {
    /**
     * Lists every property and nests items through its own string form.
     */
    override fun toString(): String {
        return "TradingEntity(closeAdjNorm=$closeAdjNorm, distanceResitance=$distanceResistance, distanceSupport=$distanceSupport, items=$items, lvalNorm=$lvalNorm, opinionMt=$opinionMt, opinionSt=$opinionSt, resistance1=$resistance1, support1=$support1)"
    }
}
