package consent2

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
import io.didomi.sdk.exceptions.DidomiNotReadyException
import io.didomi.sdk.functionalinterfaces.DidomiEventListener

/**
 * Only notice agree, preferences agree/disagree to all, save choices and error change anything;
 * the other callbacks do nothing.
 */
class DidomiConsentListener : DidomiEventListener {

    companion object {
        @JvmStatic
        @Throws(DidomiNotReadyException::class)
        fun applyVisitorMode() {
            // getInstance and userStatus can throw DidomiNotReadyException, declared above, so
            // callers must wait for the SDK, as preferencesClickSaveChoices does with onReady.
            val didomi = Didomi.getInstance()
            // An empty enabled-vendor set counts as refusing everything and exempts the visitor;
            // one enabled vendor is enough to opt in.
            val shouldExempt = didomi.userStatus.vendors.consent.enabled.isEmpty()
            // Both flags are stored before the Privacy mode switches, so they are written even if
            // the Privacy calls fail.
            SettingsPrefs.setDidomiDisagreeAll(shouldExempt)
            SettingsPrefs.setDidomiChoiceChosen()

            if (shouldExempt) {
                // Same two steps, in the same order, as preferencesClickDisagreeToAll; the include
                // buffer is extended before Exempt is set, so keep both paths in step.
                Privacy.extendIncludeBufferForVisitorMode("Exempt", *BaseApplication.exemptIncludeKeys)
                Privacy.setVisitorMode(Privacy.VisitorMode.Exempt)
            } else {
                Privacy.setVisitorOptIn()
            }
        }
    }

    // ### Showing or hiding events ############################################

    override fun showNotice(showNoticeEvent: ShowNoticeEvent) {
        // The NOTICE has been displayed to the user
    }

    override fun hideNotice(hideNoticeEvent: HideNoticeEvent) {
        // The NOTICE has been hidden
    }

    override fun showPreferences(event: ShowPreferencesEvent) {
        // The PREFERENCES has been displayed to the user
    }

    override fun hidePreferences(event: HidePreferencesEvent) {
        // The PREFERENCES has been hidden
    }

    // ### Notice events ########################################################

    override fun noticeClickAgree(noticeClickAgreeEvent: NoticeClickAgreeEvent) {
        // The user clicked on "Agree" on the notice.
        SettingsPrefs.setDidomiChoiceChosen()
        // Unlike preferencesClickAgreeToAll, this does not clear the disagree-all flag, so a
        // previously stored true remains.
        Privacy.setVisitorOptIn()
    }

    /**
     * Disagreeing on the notice changes neither the stored flags nor the Privacy mode here.
     */
    override fun noticeClickDisagree(event: NoticeClickDisagreeEvent) {
        // The user clicked on "Disagree" on the notice.
    }

    override fun noticeClickMoreInfo(noticeClickMoreInfoEvent: NoticeClickMoreInfoEvent) {
        // The user clicked on "More info" on the notice.
    }

    override fun noticeClickViewVendors(event: NoticeClickViewVendorsEvent) {
        // The user clicked on "View vendors" on the notice.
    }

    override fun noticeClickViewSPIPurposes(event: NoticeClickViewSPIPurposesEvent) {
    }

    override fun noticeClickPrivacyPolicy(event: NoticeClickPrivacyPolicyEvent) {
        // The user clicked on "Privacy policy" on the notice.
    }

    // ### Preferences events ###################################################

    override fun preferencesClickAgreeToAll(preferencesClickAgreeToAllEvent: PreferencesClickAgreeToAllEvent) {
        // The user clicked on "Agree to all" from the preferences.
        SettingsPrefs.setDidomiDisagreeAll(false)
        SettingsPrefs.setDidomiChoiceChosen()
        Privacy.setVisitorOptIn()
    }

    override fun preferencesClickDisagreeToAll(preferencesClickDisagreeToAllEvent: PreferencesClickDisagreeToAllEvent) {
        // The user clicked on "Disagree to all" from the preferences.
        SettingsPrefs.setDidomiDisagreeAll(true)
        SettingsPrefs.setDidomiChoiceChosen()

        // Mirrors the exempt branch of applyVisitorMode.
        Privacy.extendIncludeBufferForVisitorMode("Exempt", *BaseApplication.exemptIncludeKeys)
        Privacy.setVisitorMode(Privacy.VisitorMode.Exempt)
    }

    override fun preferencesClickAgreeToAllPurposes(event: PreferencesClickAgreeToAllPurposesEvent) {
        // The user clicked on "Agree to all purposes" from the preferences.
    }

    override fun preferencesClickDisagreeToAllPurposes(event: PreferencesClickDisagreeToAllPurposesEvent) {
        // The user clicked on "Disagree to all purposes" from the preferences.
    }

    override fun preferencesClickViewPurposes(event: PreferencesClickViewPurposesEvent) {
        // The user clicked on "Purposes" from the preferences.
    }

    override fun preferencesClickAgreeToAllVendors(event: PreferencesClickAgreeToAllVendorsEvent) {
        // The user clicked on "Agree to all vendors" from the preferences.
    }

    override fun preferencesClickDisagreeToAllVendors(event: PreferencesClickDisagreeToAllVendorsEvent) {
        // The user clicked on "Disagree to all vendors" from the preferences.
    }

    override fun preferencesClickViewVendors(preferencesClickViewVendorsEvent: PreferencesClickViewVendorsEvent) {
        // The user clicked on "Vendors" from the preferences.
    }

    override fun preferencesClickViewSPIPurposes(event: PreferencesClickViewSPIPurposesEvent) {
    }

    // ### Purposes events ######################################################

    override fun preferencesClickPurposeAgree(preferencesClickPurposeAgreeEvent: PreferencesClickPurposeAgreeEvent) {
        // The user clicked on a purpose to agree to.
    }

    override fun preferencesClickPurposeDisagree(preferencesClickPurposeDisagreeEvent: PreferencesClickPurposeDisagreeEvent) {
        // The user clicked on a purpose to disagree to.
    }

    override fun preferencesClickCategoryAgree(event: PreferencesClickCategoryAgreeEvent) {
        // The user clicked on all purposes of a category to agree to them.
    }

    override fun preferencesClickCategoryDisagree(event: PreferencesClickCategoryDisagreeEvent) {
        // The user clicked on all purposes of a category to disagree to them.
    }

    override fun preferencesClickSPIPurposeAgree(event: PreferencesClickSPIPurposeAgreeEvent) {
    }

    override fun preferencesClickSPIPurposeDisagree(event: PreferencesClickSPIPurposeDisagreeEvent) {
    }

    override fun preferencesClickSPICategoryAgree(event: PreferencesClickSPICategoryAgreeEvent) {
    }

    override fun preferencesClickSPICategoryDisagree(event: PreferencesClickSPICategoryDisagreeEvent) {
    }

    override fun preferencesClickSPIPurposeSaveChoices(event: PreferencesClickSPIPurposeSaveChoicesEvent) {
    }

    override fun preferencesClickResetAllPurposes(event: PreferencesClickResetAllPurposesEvent) {
    }

    // ### Vendors events #######################################################

    override fun preferencesClickVendorAgree(preferencesClickVendorAgreeEvent: PreferencesClickVendorAgreeEvent) {
        // The user clicked on a vendor to agree to.
    }

    override fun preferencesClickVendorDisagree(preferencesClickVendorDisagreeEvent: PreferencesClickVendorDisagreeEvent) {
        // The user clicked on a vendor to disagree to.
    }

    override fun preferencesClickVendorSaveChoices(preferencesClickVendorSaveChoicesEvent: PreferencesClickVendorSaveChoicesEvent) {
        // The user clicked on "Save choices" in the vendors view.
    }

    // ### Global events ########################################################

    override fun preferencesClickSaveChoices(preferencesClickSaveChoicesEvent: PreferencesClickSaveChoicesEvent) {
        // The user clicked on "Save choices" in the preferences.
        try {
            // Saved choices can mix agreements, so the mode is derived from the current vendor
            // consent rather than the event, and only once the SDK reports ready.
            Didomi.getInstance().onReady {
                applyVisitorMode()
            }
        } catch (exception: Exception) {
            // Failures are only logged; stored flags and Privacy mode keep their previous values.
            // A null message logs nothing.
            exception.localizedMessage?.let { Log.e("Didomi", it) }
        }
    }

    override fun languageUpdated(event: LanguageUpdatedEvent) {
        // The app language has been updated
    }

    override fun languageUpdateFailed(event: LanguageUpdateFailedEvent) {
        // The app language could not be updated
    }

    /**
     * The message is logged only when non-null; nothing else reacts to the error.
     */
    override fun error(errorEvent: ErrorEvent) {
        // An error occurred
        errorEvent.errorMessage?.let { Log.e("Didomi", it) }
    }

    override fun syncReady(event: SyncReadyEvent) {
    }

    override fun syncDone(event: SyncDoneEvent) {
    }

    override fun syncError(event: SyncErrorEvent) {
    }

    /**
     * Consent changed from other sources does not update the visitor mode here; only the click
     * handlers above do.
     */
    override fun consentChanged(consentChangedEvent: ConsentChangedEvent) {
        // The consent changed
    }

    /**
     * Readiness alone does not call applyVisitorMode, so a stored mode is refreshed only by a user
     * choice.
     */
    override fun ready(readyEvent: ReadyEvent) {
        // The SDK has been initialized
    }
}
