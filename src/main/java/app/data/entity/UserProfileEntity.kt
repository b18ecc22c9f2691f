/*
 * Holds the whole user profile payload, nesting PreferencesEntity and ProfileEntity and lists of
 * RightEntity and SubscriptionEntity. No property is nullable, and topics holds untyped elements.
 */
package app.data.entity

import com.google.gson.annotations.SerializedName

data class UserProfileEntity(
    @SerializedName("bookmarks")
    var bookmarks: List<Int>,
    @SerializedName("newsletters")
    var newsletters: List<String>,
    @SerializedName("preferences")
    var preferences: PreferencesEntity,
    @SerializedName("profile")
    var profile: ProfileEntity,
    @SerializedName("rights")
    var rights: List<RightEntity>,
    @SerializedName("subscriptions")
    var subscriptions: List<SubscriptionEntity>,
    @SerializedName("topics")
    var topics: List<Any>
)
