/*
 * Three consent flags, nested under UserProfileEntity's "preferences" key.
 */
package app.data.entity

data class PreferencesEntity(
    var optInGroup: Boolean,
    var optInPartners: Boolean,
    var optOutOffersLEC: Boolean
)
