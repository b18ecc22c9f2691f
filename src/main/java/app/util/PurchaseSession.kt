/*
 * Keeps the purchase billing state both in memory and in Hawk storage under "purchases_session".
 * restoreBilling reloads it only when the key exists; a read failure is logged to Crashlytics and
 * Log2 and leaves billing as it was. saveBilling writes storage before updating the in-memory
 * copy.
 */
package app.util

import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.welrenia.android.billing.PurchaseBilling
import com.orhanobut.hawk.Hawk
import app.log.Log2

object PurchaseSession {

    var billing: PurchaseBilling? = null

    fun restoreBilling() {
        try {
            if (Hawk.contains("purchases_session")) {
                billing = Hawk.get("purchases_session")
            }
        } catch (e: Exception) {
            FirebaseCrashlytics.getInstance().log("Exception here: " + e.localizedMessage)
            FirebaseCrashlytics.getInstance().recordException(e)
            Log2.debug("Error here: $e")
        }
    }

    fun saveBilling(purchaseBilling: PurchaseBilling) {
        Hawk.put("purchases_session", purchaseBilling)
        billing = purchaseBilling
    }

}
