package quotationinfo

/**
 * The day's and the year's figures of a listing.
 */
class InformationSummary(
    val openingValue: Double?,
    val lastClosingValue: Double?,
    val maxValueDay: Double?,
    val minValueDay: Double?,
    val quantityDay: Double,
    val capitalRotation: Double?,
    val maxValueYear: Double?,
    val minValueYear: Double?
)
