/*
 * Plain value types for account data: preference flags, rights, subscriptions, a login result and
 * a web token. SubscriptionItem's extra properties are read-only aliases computed on each read
 * from its three nullable fields.
 */
package app.user.model

data class UserPreferences(val optInGroup: Boolean, val optInPartners: Boolean, val optOutOffers: Boolean)

data class UserRight(val code: String, val label: String, val siteId: String)

/**
 * One subscription of the account, as the server lists it (code, label, site); callers read the
 * code as its key, the label as its name and pack name, and the site id as its reference.
 */
data class SubscriptionItem(val code: String?, val label: String?, val siteId: String?) {
    val key: String? get() = code
    val name: String? get() = label
    val packName: String? get() = label
    val reference: String? get() = siteId
    /**
     * Same value as reference.
     */
    val id: String? get() = siteId
}

data class LoginResult(val token: String, val email: String, val password: String)

data class UserWebToken(val token: String, val tokenType: String, val expiresIn: String)
