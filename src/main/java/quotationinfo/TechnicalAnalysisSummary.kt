package quotationinfo

/**
 * The technical analysis of a listing: chart address, first support and resistance with their
 * distances, and the short- and medium-term trends.
 */
class TechnicalAnalysisSummary(
    val urlChart: String?,
    val firstSupport: Double?,
    val distanceFirstSupport: Double?,
    val firstResistance: Double?,
    val distanceFirstResistance: Double?,
    val shortTermTrend: String?,
    val mediumTermTrend: String?
)
