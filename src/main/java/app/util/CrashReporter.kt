/*
 * Reports a user-facing error to Crashlytics as a non-fatal exception whose message is a snapshot
 * of the current profile, the device ID and the given message. Each profile value falls back to an
 * empty list, an empty string, 0 or "inconnus" when the profile or that field is null, so a report
 * is still sent when no profile is loaded.
 */
package app.util

import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.welrenia.android.app.BaseApplication

object CrashReporter {

    fun recordUserError(localizedMessage: String) {
        val p = UserSession.profile
        val keys = p?.productKeys ?: emptyList()

        val offerLabel = p?.permission?.label ?: ""

        val deviceId = SettingsPrefs.getOrCreateDeviceUuid(BaseApplication.getAppContext())

        val echosConnectId = p?.profile?.echosConnectId ?: 0

        val hasValidSubscription = p?.schemaVersion ?: 0
        val needMerge = p?.syncCode ?: 0

        val offers = p?.subscriptionNames ?: emptyList()

        val evdarixId = p?.profile?.evdarixId ?: ""
        val state = p?.audienceLabel ?: "inconnus"
        val subscriptions = p?.subscriptionNames ?: emptyList()

        val map = HashMap<String, Any>()

        map["access"] = keys
        map["currentOffer"] = offerLabel
        map["deviceID"] = deviceId
        map["echoConnectId"] = echosConnectId
        // The values under hasValidSubscriptionFromReceipt and needToMergeAccount are read from
        // schemaVersion and syncCode, and offers and subscriptions both hold subscriptionNames.
        map["hasValidSubscriptionFromReceipt"] = hasValidSubscription
        map["needToMergeAccount"] = needMerge
        map["nserror-domain"] = "Ticket"
        map["offers"] = offers
        map["publication_id"] = evdarixId
        map["readerTokenReader"] = localizedMessage
        map["state"] = state
        map["subscriptions"] = subscriptions

        FirebaseCrashlytics.getInstance().recordException(RuntimeException(map.toString()))
    }

}
