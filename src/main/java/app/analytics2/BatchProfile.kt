/*
 * Writes user attributes and events to the Batch profile, and sets which push notification types
 * Batch may show. Companion functions are callable statically from Java through @JvmStatic, while
 * the remaining methods are reached through the shared instance field. Every attribute change
 * opens a Batch.Profile editor, chains setAttribute or removeAttribute calls, and commits them
 * with save. The three account-type writers all set account_type_V3 and keep pack_V2 and source in
 * step: both are set for a subscriber with subscriptions and removed otherwise.
 */
package app.analytics2

import android.text.TextUtils
import app.log.Log2
import app.user.model.UserProfile
import app.util.DateUtils2
import app.util.SettingsPrefs
import com.batch.android.Batch
import com.batch.android.BatchEventAttributes
import com.batch.android.PushNotificationType
import java.util.Calendar
import java.util.EnumSet

/**
 * Manage batch profile attributes
 */
class BatchProfile {

    companion object {

        /**
         * Single shared instance; updateSubscription uses it to reach setRegisteredAccount, which
         * is an instance method rather than a companion one.
         */
        @JvmField
        val instance = BatchProfile()

        // batch profile tracking
        @JvmStatic
        fun setOwnsAlerts(ownsAlerts: Boolean) {
            Batch.Profile.editor()
                    .setAttribute("Possede_alertes_2", ownsAlerts)
                    .save()
        }

        @JvmStatic
        fun setOwnerPortfolio(isPortfolioOwner: Boolean) {
            Batch.Profile.editor()
                    .setAttribute("possesseur_ptf", isPortfolioOwner)
                    .save()
        }

        @JvmStatic
        fun setOwnerList(isListOwner: Boolean) {
            Batch.Profile.editor()
                    .setAttribute("possesseur_liste", isListOwner)
                    .save()
        }

        @JvmStatic
        fun clearPossession() {
            // Removes both ownership attributes in one save and leaves other attributes, such as
            // Possede_alertes_2, untouched.
            Batch.Profile.editor()
                    .removeAttribute("possesseur_ptf")
                    .removeAttribute("possesseur_liste")
                    .save()
        }

        @JvmStatic
        fun trackPaywallArticle() {
            Batch.Profile.trackEvent("nbr_article_paywall")
        }

        @JvmStatic
        fun identifyUser(customID: String?) {
            // The identifier is the argument prefixed with uID_, so "42" is identified as uID_42.
            Batch.Profile.identify("uID_$customID")
        }

        @JvmStatic
        fun setNightMode(nightMode: Boolean) {
            Batch.Profile.editor()
                    .setAttribute("mode_nuit", nightMode)
                    .save()
        }

        @JvmStatic
        fun trackSubscribed() {
            // The current time, formatted as day/month/year, becomes the value of the subscribed
            // event's attribute.
            val today = DateUtils2.formatDate(Calendar.getInstance().timeInMillis, "dd/MM/yyyy", null)
            val attributes = BatchEventAttributes()
            attributes.put("subscribed", today)
            Batch.Profile.trackEvent("subscribed", attributes)
        }

        @JvmStatic
        fun updateSubscription(subscriptionStatus: String?, profile: UserProfile?) {
            try {
                // A null or empty status counts as no subscription, so the account falls back to
                // inscrit through setRegisteredAccount.
                if (!subscriptionStatus.isNullOrEmpty()) {
                    var isGli = false;
                    var packSubscription = ""

                    if (profile != null && !profile.subscriptions.isEmpty()) {
                        // Pack names are joined with no separator, so packs A and B give AB. isGli
                        // becomes true when the profile's externalId is non-empty, and that test
                        // runs once per subscription.
                        profile.subscriptions.forEach {
                            packSubscription += it.packName
                            if (!TextUtils.isEmpty(profile.profile.externalId)) {
                                isGli = true;
                            }
                        }
                        val source = if (isGli) "gli" else "store"
                        // With a non-empty externalId, the joined pack names are replaced by
                        // abonné_gli and source is gli; otherwise source is store.
                        if (isGli) {
                            packSubscription = "abonné_gli"
                        }
                        Log2.logInfo("abonné_$subscriptionStatus")
                        Log2.logInfo("pack $packSubscription")

                        Batch.Profile.editor()
                                .setAttribute("account_type_V3", "abonné_$subscriptionStatus")
                                .setAttribute("pack_V2", packSubscription)
                                .setAttribute("source", source)
                                .save()
                    } else {
                        // A status with no profile or no subscriptions still records abonné_ plus
                        // the status, but clears the pack and source attributes.
                        Batch.Profile.editor()
                                .setAttribute("account_type_V3", "abonné_$subscriptionStatus")
                                .removeAttribute("pack_V2")
                                .removeAttribute("source")
                                .save()
                    }
                } else {
                    instance.setRegisteredAccount()
                }
            }catch (e: Exception) {
                e.message?.let { Log2.logInfo(it) }
            }
        }

        @JvmStatic
        fun setAnonymousAccount() {
            Batch.Profile.editor()
                    .setAttribute("account_type_V3", "anonyme")
                    .removeAttribute("pack_V2")
                    .removeAttribute("source")
                    .save()
        }

    }

    fun setBookmark(added: Boolean) {
        Batch.Profile.editor()
                .setAttribute("bookmark", added)
                .save()
    }

    fun updateOptinAttributes() {
        // Mirrors the two push preference flags from SettingsPrefs into IS_OPTIN and
        // IS_OPTIN_BUSINESS.
        Batch.Profile.editor()
                .setAttribute("IS_OPTIN", SettingsPrefs.isPushEnabled())
                .setAttribute("IS_OPTIN_BUSINESS", SettingsPrefs.isPushOptinEnabled())
                .save()
    }

    fun setRegisteredAccount() {
        Batch.Profile.editor()
                .setAttribute("account_type_V3", "inscrit")
                .removeAttribute("pack_V2")
                .removeAttribute("source")
                .save()
    }

    fun updateNotificationTypes() {
        // Attributes are refreshed first, so the profile reflects the same preference values used
        // to choose the notification types below.
        updateOptinAttributes()

        // If either preference is on, the types are alert, lights, sound and vibrate; if both are
        // off, the type set is NONE.
        val useBusiness = SettingsPrefs.isPushEnabled() || SettingsPrefs.isPushOptinEnabled()
        val notificationTypes = if (useBusiness) {
            EnumSet.of(PushNotificationType.ALERT, PushNotificationType.LIGHTS, PushNotificationType.SOUND, PushNotificationType.VIBRATE)
        } else {
            EnumSet.of(PushNotificationType.NONE)
        }

        Batch.Push.setNotificationsType(
                notificationTypes
        )
    }
}
