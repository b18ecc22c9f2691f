/*
 * Groups the large-cap, mid-cap and yield segments with a strategy post.
 */
package app.model3

data class HomePerformance(
    val largeCap: LargeCap,
    val midCap: MidCap,
    val strategyPost: StrategyPost,
    val yield: Yield
)
