// Stand-in for the Didomi consent SDK (not served by the registry): a plain notice and preferences dialog, choices kept in SharedPreferences.
package io.didomi.sdk

import android.app.Activity
import android.app.AlertDialog
import android.app.Application
import android.content.Context
import android.content.SharedPreferences
import android.os.Handler
import android.os.Looper
import io.didomi.sdk.events.*
import io.didomi.sdk.exceptions.DidomiNotReadyException
import io.didomi.sdk.functionalinterfaces.DidomiCallable
import io.didomi.sdk.functionalinterfaces.DidomiEventListener
import org.json.JSONArray
import org.json.JSONObject
import java.util.concurrent.CopyOnWriteArrayList

/**
 * The notice asks consent for the vendors in [VENDORS]; the vendor lists of a remote console configuration are not
 * here. No choice stored means consent has still to be collected.
 */
class Didomi private constructor() {

    private val listeners = CopyOnWriteArrayList<DidomiEventListener>()
    private val readyCallbacks = mutableListOf<DidomiCallable>()
    @Volatile private var preferences: SharedPreferences? = null

    /** Completes on the main thread after the caller returns, so listeners added right after hear of it. */
    fun initialize(application: Application, parameters: DidomiInitializeParameters) {
        Handler(Looper.getMainLooper()).post {
            if (parameters.apiKey.isBlank()) {
                preferences = null
                dispatch { it.error(ErrorEvent("No API key given")) }
                return@post
            }
            val callbacks = synchronized(readyCallbacks) {
                preferences = application.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE)
                readyCallbacks.toList().also { readyCallbacks.clear() }
            }
            dispatch { it.ready(ReadyEvent()) }
            callbacks.forEach { it.call() }
        }
    }

    fun addEventListener(listener: DidomiEventListener) {
        listeners.add(listener)
    }

    /** Runs [callable] now if the SDK is ready, else once it is. */
    fun onReady(callable: DidomiCallable) {
        synchronized(readyCallbacks) {
            if (preferences == null) {
                readyCallbacks.add(callable)
                return
            }
        }
        callable.call()
    }

    @get:Throws(DidomiNotReadyException::class)
    val userStatus: UserStatus
        get() {
            val stored = readyPreferences()
            return UserStatus(UserStatus.Vendors(UserStatus.Ids(
                stored.getStringSet(ENABLED, null).orEmpty().toSet(),
                stored.getStringSet(DISABLED, null).orEmpty().toSet())))
        }

    /** Shows the notice in [activity] once the SDK is ready, if no choice is stored yet. */
    fun setupUI(activity: Activity?) {
        onReady {
            if (activity != null && !activity.isFinishing && !readyPreferences().contains(ENABLED)) showNotice(activity)
        }
    }

    @Throws(DidomiNotReadyException::class)
    fun showPreferences(activity: Activity?) {
        val enabled = readyPreferences().getStringSet(ENABLED, null).orEmpty()
        if (activity == null) return
        val checked = BooleanArray(VENDORS.size) { VENDORS[it] in enabled }
        // This dialog lists only the vendors in VENDORS. The Didomi preferences screen is built
        // from the console configuration and shows purposes as well as a vendor list.
        AlertDialog.Builder(activity)
            .setTitle("Consent preferences")
            .setMultiChoiceItems(VENDORS, checked) { _, which, isChecked ->
                checked[which] = isChecked
                dispatch {
                    if (isChecked) it.preferencesClickVendorAgree(PreferencesClickVendorAgreeEvent())
                    else it.preferencesClickVendorDisagree(PreferencesClickVendorDisagreeEvent())
                }
            }
            .setPositiveButton("Save") { _, _ ->
                choose(VENDORS.filterIndexed { i, _ -> checked[i] }.toSet()) { it.preferencesClickSaveChoices(PreferencesClickSaveChoicesEvent()) }
                dispatch { it.hidePreferences(HidePreferencesEvent()) }
            }
            .setNeutralButton("Agree to all") { _, _ ->
                choose(VENDORS.toSet()) { it.preferencesClickAgreeToAll(PreferencesClickAgreeToAllEvent()) }
                dispatch { it.hidePreferences(HidePreferencesEvent()) }
            }
            .setNegativeButton("Disagree to all") { _, _ ->
                choose(emptySet()) { it.preferencesClickDisagreeToAll(PreferencesClickDisagreeToAllEvent()) }
                dispatch { it.hidePreferences(HidePreferencesEvent()) }
            }
            .show()
        dispatch { it.showPreferences(ShowPreferencesEvent()) }
    }

    /** Hands the user status to a web page, as `window.didomiUserStatus`. */
    @Throws(DidomiNotReadyException::class)
    fun getJavaScriptForWebView(): String {
        val consent = userStatus.vendors.consent
        val ids = JSONObject().put("enabled", JSONArray(consent.enabled)).put("disabled", JSONArray(consent.disabled))
        return "window.didomiUserStatus = ${JSONObject().put("vendors", JSONObject().put("consent", ids))};"
    }

    private fun showNotice(activity: Activity) {
        AlertDialog.Builder(activity)
            .setTitle("Your consent")
            .setMessage("With your consent, we and our partners use cookies and similar technologies for advertising and audience measurement.")
            .setCancelable(false)
            .setPositiveButton("Agree") { _, _ ->
                choose(VENDORS.toSet()) { it.noticeClickAgree(NoticeClickAgreeEvent()) }
                dispatch { it.hideNotice(HideNoticeEvent()) }
            }
            .setNegativeButton("Disagree") { _, _ ->
                choose(emptySet()) { it.noticeClickDisagree(NoticeClickDisagreeEvent()) }
                dispatch { it.hideNotice(HideNoticeEvent()) }
            }
            .setNeutralButton("Learn more") { _, _ ->
                dispatch { it.noticeClickMoreInfo(NoticeClickMoreInfoEvent()) }
                dispatch { it.hideNotice(HideNoticeEvent()) }
                showPreferences(activity)
            }
            .show()
        dispatch { it.showNotice(ShowNoticeEvent()) }
    }

    /** Stores the choice before the listeners hear of the click, so they read the new status. */
    private fun choose(enabled: Set<String>, click: (DidomiEventListener) -> Unit) {
        val stored = readyPreferences()
        val changed = stored.getStringSet(ENABLED, null) != enabled
        // Only the two vendor id sets are written, under this file's own preferences name. The
        // Didomi SDK, when its notice runs under the IAB TCF, also writes the consent string and
        // the other IABTCF_ keys to the app's default SharedPreferences.
        stored.edit().putStringSet(ENABLED, enabled).putStringSet(DISABLED, VENDORS.toSet() - enabled).apply()
        dispatch(click)
        if (changed) dispatch { it.consentChanged(ConsentChangedEvent()) }
    }

    private fun dispatch(event: (DidomiEventListener) -> Unit) = listeners.forEach(event)

    private fun readyPreferences(): SharedPreferences = preferences ?: throw DidomiNotReadyException()

    companion object {
        private const val PREFERENCES = "didomi_consent"
        private const val ENABLED = "enabled_vendors"
        private const val DISABLED = "disabled_vendors"

        /** Google, whose consent the app's ad requests check. */
        private val VENDORS = arrayOf("google")

        private val instance = Didomi()

        @JvmStatic
        fun getInstance(): Didomi = instance
    }
}
