/*
 * Holds three nullable, mutable strings: a code, a label and a site id.
 */
package app.data.entity

data class SubscriptionEntity(
    var code: String?,
    var label: String?,
    var siteId: String?
)
