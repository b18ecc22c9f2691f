/*
 * Builds UserProfile objects that differ only in user id and right codes, then checks which access
 * flags, permission and audience label each combination yields. The second test shows how a store
 * permission set on a profile grants access on its own and stops granting it once cleared.
 */
package app.user.model

import com.welrenia.android.user.model.UserPermission
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

class UserProfileTest {

    /**
     * Every argument except the user id and the rights is fixed. Each right code becomes a
     * UserRight whose first two fields both hold that code.
     */
    private fun profile(userId: String, rights: List<String>) = UserProfile(
        listOf(), listOf(), UserPreferences(false, false, false),
        AccountProfile("", 0, "", "a@b.c", "", "", 0, userId, ""),
        rights.map { UserRight(it, it, "inv") }, listOf(), null, listOf(), false, false, null
    )

    @Test
    fun accountRightsOpenOnlyWhatTheirOfferGrants() {
        val advice = profile("7", listOf("INWCONS"))
        assertTrue(advice.isLoggedIn && advice.isNetworkReachable && advice.hasAdviceAccess())
        assertFalse(advice.hasNewsletterAccess() || advice.isPremiumAccess || advice.permission.hasAccessToNewspaper())

        val member = profile("8", listOf("MEMBRE"))
        assertTrue(member.isNetworkReachable)
        assertFalse(member.hasAdviceAccess())

        // An unrecognised right code still leaves a profile with a non-empty user id reachable,
        // but with NO_PERMISSION and the label inscrit.
        val none = profile("9", listOf("UNKNOWN"))
        assertEquals(UserPermission.NO_PERMISSION, none.permission)
        assertTrue(none.isNetworkReachable)
        assertEquals("inscrit", none.audienceLabel)
    }

    @Test
    fun storePermissionWinsUntilCleared() {
        // An empty user id with no rights is not logged in. Only the store permission gives it
        // premium and newsletter access, and setting it back to null leaves the profile
        // unreachable.
        val storeOnly = profile("", listOf())
        storeOnly.setStorePermission(UserPermission.PERMISSION_1)
        assertFalse(storeOnly.isLoggedIn)
        assertTrue(storeOnly.isPremiumAccess && storeOnly.hasNewsletterAccess())
        storeOnly.setStorePermission(null)
        assertFalse(storeOnly.isNetworkReachable)
    }
}
