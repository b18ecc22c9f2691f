package u9

import com.google.gson.annotations.SerializedName

/**
 * Investir 10 home (api/v2/investir10): the three selections and the strategy post.
 */
data class AnalyseDto(
    @SerializedName("largeCap")
    val largeCap: LargeCap?,
    @SerializedName("midCap")
    val midCap: MidCap?,
    @SerializedName("strategyPost")
    val strategyPost: StrategyPost?,
    @SerializedName("yield")
    val yield: Yield?
)
