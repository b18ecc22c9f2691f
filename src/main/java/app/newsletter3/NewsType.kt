/*
 * Two plain constants with no fields that tell the two newsletter kinds apart.
 */
package app.newsletter3

/**
 * The two newsletters: the daily one of 8h30 and the weekly one.
 */
enum class NewsType {
    HOUR_8,
    WEEKLY
}
