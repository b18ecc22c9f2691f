package app.user.model

data class UserPreferences(val optInGroup: Boolean, val optInPartners: Boolean, val optOutOffers: Boolean)

data class UserRight(val code: String, val label: String, val siteId: String)

/**
 * One subscription of the account: its offer code, its name and its reference (status).
 */
data class SubscriptionItem(val code: String?, val name: String?, val reference: String?) {
    val key: String? get() = code
    val id: String? get() = reference
    val packName: String? get() = name
}

data class LoginResult(val token: String, val email: String, val password: String)

data class UserWebToken(val token: String, val tokenType: String, val expiresIn: String)
