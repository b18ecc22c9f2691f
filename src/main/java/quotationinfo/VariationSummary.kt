package quotationinfo

/**
 * The listing's variation over a week, a month, this year, a year, three and five years.
 */
class VariationSummary(
    val week: Double?,
    val month: Double?,
    val thisYear: Double?,
    val year: Double?,
    val threeYears: Double?,
    val fiveYears: Double?
)
