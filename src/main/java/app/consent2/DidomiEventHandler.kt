/*
 * Receives the Didomi consent SDK's events and turns the user's final consent choice into stored
 * preferences and a tracker privacy mode. Only four callbacks act: notice agree, agree-to-all,
 * disagree-to-all and save-choices. Error only logs, and every other callback is empty. Each
 * acting path records in SettingsPrefs that a choice was made, switches Privacy to opt-in or to
 * Exempt, then notifies the optional ConsentListener. Save-choices waits for the SDK to be ready
 * and then infers a full refusal from the set of vendors left with consent.
 */
package app.consent2

import android.util.Log
import app.util.SettingsPrefs
import com.atinternet.tracker.Privacy
import com.welrenia.android.app.BaseApplication
import io.didomi.sdk.Didomi
import io.didomi.sdk.events.ConsentChangedEvent
import io.didomi.sdk.events.ErrorEvent
import io.didomi.sdk.events.HideNoticeEvent
import io.didomi.sdk.events.HidePreferencesEvent
import io.didomi.sdk.events.LanguageUpdateFailedEvent
import io.didomi.sdk.events.LanguageUpdatedEvent
import io.didomi.sdk.events.NoticeClickAgreeEvent
import io.didomi.sdk.events.NoticeClickDisagreeEvent
import io.didomi.sdk.events.NoticeClickMoreInfoEvent
import io.didomi.sdk.events.NoticeClickPrivacyPolicyEvent
import io.didomi.sdk.events.NoticeClickViewSPIPurposesEvent
import io.didomi.sdk.events.NoticeClickViewVendorsEvent
import io.didomi.sdk.events.PreferencesClickAgreeToAllEvent
import io.didomi.sdk.events.PreferencesClickAgreeToAllPurposesEvent
import io.didomi.sdk.events.PreferencesClickAgreeToAllVendorsEvent
import io.didomi.sdk.events.PreferencesClickCategoryAgreeEvent
import io.didomi.sdk.events.PreferencesClickCategoryDisagreeEvent
import io.didomi.sdk.events.PreferencesClickDisagreeToAllEvent
import io.didomi.sdk.events.PreferencesClickDisagreeToAllPurposesEvent
import io.didomi.sdk.events.PreferencesClickDisagreeToAllVendorsEvent
import io.didomi.sdk.events.PreferencesClickPurposeAgreeEvent
import io.didomi.sdk.events.PreferencesClickPurposeDisagreeEvent
import io.didomi.sdk.events.PreferencesClickResetAllPurposesEvent
import io.didomi.sdk.events.PreferencesClickSPICategoryAgreeEvent
import io.didomi.sdk.events.PreferencesClickSPICategoryDisagreeEvent
import io.didomi.sdk.events.PreferencesClickSPIPurposeAgreeEvent
import io.didomi.sdk.events.PreferencesClickSPIPurposeDisagreeEvent
import io.didomi.sdk.events.PreferencesClickSPIPurposeSaveChoicesEvent
import io.didomi.sdk.events.PreferencesClickSaveChoicesEvent
import io.didomi.sdk.events.PreferencesClickVendorAgreeEvent
import io.didomi.sdk.events.PreferencesClickVendorDisagreeEvent
import io.didomi.sdk.events.PreferencesClickVendorSaveChoicesEvent
import io.didomi.sdk.events.PreferencesClickViewPurposesEvent
import io.didomi.sdk.events.PreferencesClickViewSPIPurposesEvent
import io.didomi.sdk.events.PreferencesClickViewVendorsEvent
import io.didomi.sdk.events.ReadyEvent
import io.didomi.sdk.events.ShowNoticeEvent
import io.didomi.sdk.events.ShowPreferencesEvent
import io.didomi.sdk.events.SyncDoneEvent
import io.didomi.sdk.events.SyncErrorEvent
import io.didomi.sdk.events.SyncReadyEvent
import io.didomi.sdk.functionalinterfaces.DidomiEventListener

/**
 * The listener may be null, in which case consent changes are applied to prefs and Privacy with no
 * callback. It must be registered with Didomi for any method here to run.
 */
class DidomiEventHandler(private val listener: ConsentListener?) : DidomiEventListener {

    /**
     * Implemented by the screen that needs to react once prefs and the tracker's privacy mode have
     * been updated.
     */
    interface ConsentListener{
        fun onConsentUpdated()
    }

    /**
     * Empty. Consent is applied from the click events below instead, so changes arriving by other
     * routes reach neither the prefs nor Privacy here.
     */
    override fun consentChanged(consentChangedEvent: ConsentChangedEvent) {

    }

    /**
     * Logs only when the SDK supplies a message; a null message produces no output at all.
     */
    override fun error(errorEvent: ErrorEvent) {
        errorEvent.errorMessage?.let { Log.e("DidomiEventMainListener", it) }
    }

    override fun hideNotice(hideNoticeEvent: HideNoticeEvent) {

    }

    override fun hidePreferences(event: HidePreferencesEvent) {

    }

    override fun languageUpdateFailed(event: LanguageUpdateFailedEvent) {

    }

    override fun languageUpdated(event: LanguageUpdatedEvent) {

    }

    /**
     * Unlike preferencesClickAgreeToAll, this leaves the stored disagree-all flag at whatever
     * value it had before.
     */
    override fun noticeClickAgree(noticeClickAgreeEvent: NoticeClickAgreeEvent) {
        SettingsPrefs.setDidomiChoiceChosen()
        Privacy.setVisitorOptIn()
        listener?.onConsentUpdated()
    }

    override fun noticeClickDisagree(event: NoticeClickDisagreeEvent) {

    }

    override fun noticeClickMoreInfo(noticeClickMoreInfoEvent: NoticeClickMoreInfoEvent) {

    }

    override fun noticeClickPrivacyPolicy(event: NoticeClickPrivacyPolicyEvent) {

    }

    override fun noticeClickViewSPIPurposes(event: NoticeClickViewSPIPurposesEvent) {

    }

    override fun noticeClickViewVendors(event: NoticeClickViewVendorsEvent) {

    }

    /**
     * Clears the disagree-all flag first, so a refusal stored earlier is overwritten before opt-in
     * is set.
     */
    override fun preferencesClickAgreeToAll(preferencesClickAgreeToAllEvent: PreferencesClickAgreeToAllEvent) {
        SettingsPrefs.setDidomiDisagreeAll(false)
        SettingsPrefs.setDidomiChoiceChosen()
        Privacy.setVisitorOptIn()
        listener?.onConsentUpdated()
    }

    override fun preferencesClickAgreeToAllPurposes(event: PreferencesClickAgreeToAllPurposesEvent) {

    }

    override fun preferencesClickAgreeToAllVendors(event: PreferencesClickAgreeToAllVendorsEvent) {

    }

    override fun preferencesClickCategoryAgree(event: PreferencesClickCategoryAgreeEvent) {

    }

    override fun preferencesClickCategoryDisagree(event: PreferencesClickCategoryDisagreeEvent) {

    }

    /**
     * Mirrors the empty-vendor branch of updateVisitorMode, but sets the flag to true directly
     * instead of deriving it from vendor consent.
     */
    override fun preferencesClickDisagreeToAll(preferencesClickDisagreeToAllEvent: PreferencesClickDisagreeToAllEvent) {
        SettingsPrefs.setDidomiDisagreeAll(true)
        SettingsPrefs.setDidomiChoiceChosen()
        // The Exempt include buffer is extended with BaseApplication.exemptIncludeKeys, spread as
        // varargs, before the mode is switched, so those keys are already allowed when Exempt
        // takes effect.
        Privacy.extendIncludeBufferForVisitorMode("Exempt", *BaseApplication.exemptIncludeKeys)
        Privacy.setVisitorMode(Privacy.VisitorMode.Exempt)
        listener?.onConsentUpdated()
    }
    override fun preferencesClickDisagreeToAllPurposes(event: PreferencesClickDisagreeToAllPurposesEvent) {

    }

    override fun preferencesClickDisagreeToAllVendors(event: PreferencesClickDisagreeToAllVendorsEvent) {

    }

    override fun preferencesClickPurposeAgree(preferencesClickPurposeAgreeEvent: PreferencesClickPurposeAgreeEvent) {

    }

    override fun preferencesClickPurposeDisagree(preferencesClickPurposeDisagreeEvent: PreferencesClickPurposeDisagreeEvent) {

    }

    override fun preferencesClickResetAllPurposes(event: PreferencesClickResetAllPurposesEvent) {

    }

    override fun preferencesClickSPICategoryAgree(event: PreferencesClickSPICategoryAgreeEvent) {

    }

    override fun preferencesClickSPICategoryDisagree(event: PreferencesClickSPICategoryDisagreeEvent) {

    }

    override fun preferencesClickSPIPurposeAgree(event: PreferencesClickSPIPurposeAgreeEvent) {

    }

    override fun preferencesClickSPIPurposeDisagree(event: PreferencesClickSPIPurposeDisagreeEvent) {

    }

    override fun preferencesClickSPIPurposeSaveChoices(event: PreferencesClickSPIPurposeSaveChoicesEvent) {

    }

    /**
     * Reading the user status is deferred to onReady because the vendor consent set is only
     * reliable once the SDK has initialised. Exceptions from getInstance or onReady are logged and
     * swallowed. The listener is called straight away, so it can fire before updateVisitorMode has
     * run if the SDK is not yet ready.
     */
    override fun preferencesClickSaveChoices(preferencesClickSaveChoicesEvent: PreferencesClickSaveChoicesEvent) {
        try {
            Didomi.getInstance().onReady {
                updateVisitorMode()
            }
        }catch (e:Exception){
            e.localizedMessage?.let { Log.e("DidomiEventMainListener", it) }
        }
        listener?.onConsentUpdated()
    }

    override fun preferencesClickVendorAgree(preferencesClickVendorAgreeEvent: PreferencesClickVendorAgreeEvent) {

    }

    override fun preferencesClickVendorDisagree(preferencesClickVendorDisagreeEvent: PreferencesClickVendorDisagreeEvent) {

    }

    override fun preferencesClickVendorSaveChoices(preferencesClickVendorSaveChoicesEvent: PreferencesClickVendorSaveChoicesEvent) {

    }

    override fun preferencesClickViewPurposes(event: PreferencesClickViewPurposesEvent) {

    }

    override fun preferencesClickViewSPIPurposes(event: PreferencesClickViewSPIPurposesEvent) {

    }

    override fun preferencesClickViewVendors(preferencesClickViewVendorsEvent: PreferencesClickViewVendorsEvent) {

    }

    /**
     * Empty. The ready state is awaited through Didomi.getInstance().onReady in
     * preferencesClickSaveChoices rather than here.
     */
    override fun ready(readyEvent: ReadyEvent) {

    }

    override fun showNotice(showNoticeEvent: ShowNoticeEvent) {

    }

    override fun showPreferences(event: ShowPreferencesEvent) {

    }

    override fun syncDone(event: SyncDoneEvent) {

    }

    override fun syncError(event: SyncErrorEvent) {

    }

    override fun syncReady(event: SyncReadyEvent) {

    }

    /**
     * Kept in the companion because it reads only the Didomi singleton and static prefs, not this
     * handler's listener.
     */
    companion object {
        // No vendor consented means the visitor refused everything: tracking switches to exempt mode.
        private fun updateVisitorMode(){
            // The enabled set holds the vendors currently granted consent. For example, an empty
            // set stores disagree-all as true and switches to Exempt, while a set with one vendor
            // stores false and opts the visitor in.
            val vendorKeys = Didomi.getInstance().userStatus.vendors.consent.enabled
            // Written before the branch, so the flag always matches the mode chosen below.
            SettingsPrefs.setDidomiDisagreeAll(vendorKeys.isEmpty())
            SettingsPrefs.setDidomiChoiceChosen()
            if (vendorKeys.isEmpty()){
                Privacy.extendIncludeBufferForVisitorMode("Exempt", *BaseApplication.exemptIncludeKeys)
                Privacy.setVisitorMode(Privacy.VisitorMode.Exempt)
            }else{
                Privacy.setVisitorOptIn()
            }
        }
    }
}
