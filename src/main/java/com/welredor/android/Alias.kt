/*
 * Describes one user identity for the alias storage; the companion names the default priority and
 * expiry, which are both null.
 */
package com.welredor.android

import java.util.Date

/**
 * An identity of the user under a tag (e.g. "userID"), with its priority (0 is the highest, null
 * the lowest) and an optional expiry.
 */
data class Alias(
    val identity: String,
    val tag: String,
    val priority: Int?,
    val expiry: Date?
) {
    companion object {
        @JvmField
        val LOWEST_PRIORITY: Int? = null

        @JvmField
        val NEVER_EXPIRE: Date? = null

        /**
         * Takes the tag before the identity, unlike the constructor, and gives the lowest priority
         * and no expiry.
         */
        @JvmStatic
        fun create(tag: String, identity: String): Alias = Alias(identity, tag, LOWEST_PRIORITY, NEVER_EXPIRE)
    }
}
