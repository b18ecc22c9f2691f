/*
 * Shows an about and settings screen. It wires buttons that open other screens, web pages, an
 * email composer, the phone dialer, the consent preferences and a theme chooser, and it reflects
 * the user's session in an account button, a logout section and a subscription card. onCreateView
 * inflates the layout and bindViews attaches the listeners and the two SettingsViewModel
 * observers. onResume then refreshes the account button and the loggedIn flag, which gates the
 * subscription card and its expand button. Logout and account deletion go through the view model,
 * and its LiveData results drive the toasts, the progress bar and the dialogs here.
 */
package app.about

import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.app.AppCompatDelegate
import androidx.core.content.ContextCompat
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import app.analytics2.AnalyticsTracker
import app.analytics2.BatchProfile
import app.billing.BillingProcessor
import app.dialogs.CancelDialogFragment
import app.dialogs.SecondCancelDialogFragment
import app.ui.callback.ViewCallback
import app.util.AppLinkHelper
import app.util.SettingsPrefs
import app.util.UserSession
import app.log.Log2
import app.livedata.UserDeleteLiveData
import com.welrenia.android.R
import com.welrenia.android.settings.ui.activity.FontSizeActivity
import com.welrenia.android.settings.ui.activity.MentionLegalActivity
import com.welrenia.android.settings.ui.activity.SettingNotificationActivity
import com.welrenia.android.settings.ui.activity.SettingsActivity
import com.welrenia.android.user.user_token.ui.login.LoginActivity
import io.didomi.sdk.Didomi
import io.didomi.sdk.exceptions.DidomiNotReadyException

class AboutFragment : HiltAboutFragment(), ViewCallback {

    private var headerView: View? = null
    private lateinit var loginButton: TextView

    private lateinit var feedbackButton: TextView
    private lateinit var emailButton: TextView
    private lateinit var phoneButton: TextView

    private lateinit var notificationsButton: View

    // Abonnement
    private lateinit var subscriptionLabel: TextView
    /**
     * Shown only to subscribers; a click swaps it for expandedSection, but only once loggedIn is
     * true.
     */
    private lateinit var expandButton: TextView
    private lateinit var offerBadge: TextView
    private lateinit var offerText: TextView

    private lateinit var privacyButton: TextView

    private lateinit var legalButton: TextView
    /**
     * Looked up with safe calls, so a layout without this view still binds; it is visible only
     * while the profile is logged in.
     */
    private var logoutSection: View? = null
    /**
     * Its click starts the account deletion flow in startDeleteAccount.
     */
    private var loginLink: TextView? = null

    private lateinit var expandedSection: LinearLayout

    private lateinit var themeSection: LinearLayout
    private lateinit var themeValue: TextView
    /**
     * Assigned at the end of bindViews, after the observers are registered, so setLoadingVisible
     * reaches it through a safe call.
     */
    private var progressBar: ProgressBar? = null

    /**
     * Set in onResume from isSubscriber, so it is true only for a subscriber; it stays false until
     * the first onResume.
     */
    private var loggedIn: Boolean = false

    /**
     * Scoped to this fragment, so logout and delete results survive view recreation but not the
     * fragment.
     */
    val viewModel: SettingsViewModel by viewModels()

    private fun bindViews(view: View) {
        // Asks for subscription purchases each time the view is built; the result is not read in
        // this class.
        BillingProcessor.getInstance().querySubscriptionPurchases()
        (requireActivity().findViewById<View>(R.id.title) as TextView).setText(R.string.about)

        headerView = view.findViewById<View>(R.id.content_header)

        loginButton = view.findViewById<View>(R.id.login_link) as TextView
        view.findViewById<View>(R.id.open_aboutUs).setOnClickListener { onAboutClick() }

        view.findViewById<View>(R.id.open_terms).setOnClickListener { onTermsClick() }

        view.findViewById<View>(R.id.open_help).setOnClickListener { onHelpClick() }

        feedbackButton = view.findViewById<View>(R.id.be_email) as TextView
        emailButton = view.findViewById<View>(R.id.tv_send_mail) as TextView
        feedbackButton.setOnClickListener { onEmailClick() }
        emailButton.setOnClickListener { onMailClick() }

        phoneButton = view.findViewById<View>(R.id.open_phone) as TextView
        phoneButton.setOnClickListener { onPhoneClick() }

        notificationsButton = view.findViewById<View>(R.id.open_notification)
        notificationsButton.setOnClickListener { onNotificationsClick() }

        // Abonnement
        subscriptionLabel = view.findViewById<View>(R.id.subscription_gift_label) as TextView
        expandButton = view.findViewById<View>(R.id.expand_button) as TextView
        expandedSection = view.findViewById<View>(R.id.expanded_section) as LinearLayout
        offerBadge = view.findViewById<View>(R.id.offre_label) as TextView
        offerText = view.findViewById<View>(R.id.offre_text) as TextView
        expandButton.setOnClickListener { onExpandClick() }

        view.findViewById<View>(R.id.open_fontsize).setOnClickListener { onFontSizeClick() }

        privacyButton = view.findViewById<View>(R.id.privacy_option) as TextView
        privacyButton.setOnClickListener { onPrivacyClick() }

        legalButton = view.findViewById<View>(R.id.open_legal) as TextView
        legalButton.setOnClickListener { onLegalClick() }

        logoutSection = view.findViewById<View>(R.id.logout_section)
        loginLink = view.findViewById<View>(R.id.nologout_section) as TextView?
        val user = UserSession.getProfile()
        val isLogged = user?.isLoggedIn() ?: false
        logoutSection?.visibility = if (isLogged) View.VISIBLE else View.GONE
        loginLink?.setOnClickListener { onDeleteAccountClick() }

        themeSection = view.findViewById<View>(R.id.theme_section) as LinearLayout
        themeValue = view.findViewById<View>(R.id.theme_value) as TextView
        // Must run after themeValue is assigned, because updateThemeLabel writes to it.
        updateThemeLabel()
        themeSection.setOnClickListener { onThemeClick() }

        // Order matters: refreshAccountState makes logoutSection visible again while a user is
        // logged in, so the section is hidden last. updateSubscriptionVisibility still sees loggedIn
        // from the last onResume.
        viewModel.loggedOutLiveData.observe(viewLifecycleOwner, Observer<Boolean> { loggedOut ->
            if (loggedOut) {
                refreshAccountState()
                updateSubscriptionVisibility()
                viewModel.logoutDone()
                logoutSection?.visibility = View.GONE
            } else {
                // A failed logout shows a toast only while a profile is still present.
                if (UserSession.getProfile() != null) {
                    Toast.makeText(requireContext(), requireContext().getString(R.string.logout_fail), Toast.LENGTH_LONG).show()
                }
            }
        })

        // Loading shows the progress bar. With an empty error, isDeleted true shows the deleted
        // dialog and then logs out, false opens the cancel dialog, and null leaves the progress
        // bar as it is. A non-empty error hides the bar and shows the error text.
        viewModel.uiStateLiveData.observe(viewLifecycleOwner, Observer<UserDeleteLiveData> { uiState ->
            if (uiState.isLoading) {
                setLoadingVisible(true)
            } else if (uiState.error.isEmpty()) {
                if (uiState.isDeleted != null) {
                    setLoadingVisible(false)
                    if (uiState.isDeleted == true) {
                        showUserDeleteDialog()
                        viewModel.logout()
                    } else {
                        showGliDeleteDialog()
                    }
                }
                // else Unhandled UI state, do nothing
            } else {
                setLoadingVisible(false)
                showToast(uiState.error)
            }
        })

        progressBar = view.findViewById<View>(R.id.progress_bar) as ProgressBar?
    }

    private fun onAboutClick() {
        // Passes the same 14 and "a_propos" arguments that the tracking calls use.
        AppLinkHelper.showTermsOfUse(context, 14, "a_propos")
    }

    private fun onTermsClick() {
        openAboutPage()
    }

    private fun onLegalClick() {
        val context = requireContext()
        startActivity(MentionLegalActivity.createIntent(context))
        requireActivity().overridePendingTransition(R.anim.slide_up, android.R.anim.fade_out)
    }

    private fun onDeleteAccountClick() {
        startDeleteAccount()
    }

    private fun onThemeClick() {
        // Uses the view's context, so the dialog inflates with the screen's theme.
        val context = themeSection.context
        this.showThemeDialog(context)
    }

    private fun onHelpClick() {
        openHelpPage()
    }

    private fun onEmailClick() {
        // Both feedback buttons send the same email and track the same event.
        AppLinkHelper.sendFeedbackEmail(requireActivity(), false)
        trackWriteUsEvent()
    }

    private fun onMailClick() {
        AppLinkHelper.sendFeedbackEmail(requireActivity(), false)
        trackWriteUsEvent()
    }

    private fun onPhoneClick() {
        dialPhoneNumber()
        trackContactUsEvent()
    }

    private fun onNotificationsClick() {
        val context = requireContext()
        startActivity(SettingNotificationActivity.createIntent(context))
        requireActivity().overridePendingTransition(R.anim.slide_up, android.R.anim.fade_out)
    }

    private fun onExpandClick() {
        Log2.broadcaster.log("bindView: click with value " + loggedIn)
        // Before the first onResume, or for a non-subscriber, the click only logs.
        if (loggedIn) {
            expandedSection.setVisibility(View.VISIBLE)
            expandButton.setVisibility(View.GONE)
        }
    }

    private fun onFontSizeClick() {
        val context = requireContext()
        startActivity(FontSizeActivity.createIntent(context))
        requireActivity().overridePendingTransition(R.anim.slide_up, android.R.anim.fade_out)
    }

    private fun onPrivacyClick() {
        try {
            // The host must be a SettingsActivity or null, or the cast throws. If the consent SDK
            // is not ready, the exception is printed and the click has no effect.
            Didomi.getInstance().showPreferences(activity as SettingsActivity?)
        } catch (e: DidomiNotReadyException) {
            e.printStackTrace()
        }
    }

    private fun setLoadingVisible(visible: Boolean) {
        progressBar?.setVisibility(if (visible) View.VISIBLE else View.GONE)
    }

    fun showToast(message: String) {
        Toast.makeText(context, message, Toast.LENGTH_LONG).show()
    }

    fun updateThemeLabel() {
        // Any mode other than the three handled here, such as unspecified, leaves the label empty.
        when (AppCompatDelegate.getDefaultNightMode()) {
            AppCompatDelegate.MODE_NIGHT_NO -> themeValue.setText(R.string.daymode)
            AppCompatDelegate.MODE_NIGHT_YES -> themeValue.setText(R.string.nightmode)
            AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM -> themeValue.setText(R.string.followsystem)
            else -> themeValue.text = ""
        }
    }

    /**
     * Three cases for a present profile. A store purchase opens SecondCancelDialogFragment. A
     * non-empty subscription list opens CancelDialogFragment. Otherwise a confirm dialog is shown.
     * Without a profile nothing happens.
     */
    fun startDeleteAccount() {
        val user = UserSession.getProfile()
        if (user != null) {
            if (user.getStorePurchase() != null) {
                val cancelDialogFragment = SecondCancelDialogFragment()
                cancelDialogFragment.show(requireActivity().supportFragmentManager, "DeleteUserStoreDialog")
            } else if (user.getGliSubscriptions().isNotEmpty()) {
                showGliDeleteDialog()
            } else {
                // The positive button only dismisses. The negative button calls deleteUser, and
                // its outcome comes back through uiStateLiveData.
                AlertDialog.Builder(requireContext())
                        .setTitle(R.string.delete_user_dialog_title)
                        .setMessage(R.string.delete_user_dialog_content)
                        .setPositiveButton(R.string.delete_user_dialog_cancel) { di, _ -> onCancelDialogClick(di) }
                        .setNegativeButton(R.string.delete_user_dialog_confirm) { di, _ -> onConfirmDeleteClick(di) } // delete user on negative click
                        .show()
            }
        }
    }

    fun openAboutPage() {
        AppLinkHelper.showLegalNotice(context)
    }

    private fun openHelpPage() {
        AppLinkHelper.showPrivacyPolicy(context, 14, "a_propos")
    }

    fun dialPhoneNumber() {
        // ACTION_DIAL only fills in the number in the dialer and does not place the call.
        startActivity(Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + resources.getString(R.string.phone_number))))
    }

    /**
     * The click action, the account section, the label, icon and colour depend on isLoggedIn.
     */
    fun refreshAccountState() {
        // The first block picks the click action and shows the logout section for a logged-in
        // user; it never hides that section. The second block picks the label, icon and colour.
        val user = UserSession.getProfile()
        if (user != null && user.isLoggedIn()) {
            Log2.broadcaster.log("logout here")
            loginButton.setOnClickListener { onLogoutClick() }
            logoutSection?.visibility = View.VISIBLE
        } else {
            loginButton.setOnClickListener { onLoginClick() }
        }

        // The first two branches set the same label, icon and colour. They differ only in that the
        // logged-in non-subscriber branch hides emailButton, while the subscriber branch leaves
        // its visibility unchanged.
        if (user != null && user.isLoggedIn() && user.isSubscriber()) {
            loginButton.setText(R.string.logout)
            loginButton.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_deconnect, 0, 0, 0)
            loginButton.setTextColor(ContextCompat.getColor(requireContext(), R.color.red_500))

        } else if (user != null && user.isLoggedIn()) {
            loginButton.setText(R.string.logout)
            loginButton.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_deconnect, 0, 0, 0)
            loginButton.setTextColor(ContextCompat.getColor(requireContext(), R.color.red_500))
            emailButton.visibility = View.GONE

        } else {
            loginButton.setText(R.string.sign_in_or_log_in)
            loginButton.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_connct, 0, 0, 0)
            loginButton.setTextColor(ContextCompat.getColor(requireContext(), R.color.black))
            emailButton.visibility = View.GONE
        }

        // These two buttons are shown whatever the session state.
        feedbackButton.visibility = View.VISIBLE
        phoneButton.visibility = View.VISIBLE
    }

    private fun onLoginClick() {
        startActivity(LoginActivity.createIntent(requireContext()))
        // Hides the section at once. When the user returns, onResume calls refreshAccountState,
        // which shows it again if the login succeeded.
        logoutSection?.visibility = View.GONE
    }

    private fun onLogoutClick() {
        viewModel.logout()
    }

    fun showGliDeleteDialog() {
        val cancelDialogFragment = CancelDialogFragment()
        cancelDialogFragment.show(requireActivity().supportFragmentManager, "DeleteUserGliDialog")
    }

    fun showUserDeleteDialog() {
        AlertDialog.Builder(requireContext())
                .setTitle(R.string.delete_user_dialog_deleted_title)
                .setNegativeButton(R.string.delete_user_dialog_deleted_cancel) { di, _ -> onCancelUserDeleteClick(di) }
                .show()
    }

    private fun onCancelDialogClick(dialog: DialogInterface) {
        dialog.dismiss()
    }

    private fun onConfirmDeleteClick(dialog: DialogInterface) {
        viewModel.deleteUser()
        dialog.dismiss()
    }

    private fun onCancelUserDeleteClick(dialog: DialogInterface) {
        dialog.dismiss()
    }

    fun showThemeDialog(context: Context) {
        val view = LayoutInflater.from(context).inflate(R.layout.theme_dialog_layout, null)
        val dayRadio = view.findViewById<CompoundButton>(R.id.dialog_day_mode) as RadioButton
        val nightRadio = view.findViewById<CompoundButton>(R.id.dialog_night_mode) as RadioButton
        val systemRadio = view.findViewById<CompoundButton>(R.id.dialog_system_theme) as RadioButton
        // The current mode is checked before the listener is attached, so this preselection does
        // not apply a theme. An unknown mode leaves all three radios unchecked.
        when (AppCompatDelegate.getDefaultNightMode()) {
            AppCompatDelegate.MODE_NIGHT_NO -> dayRadio.setChecked(true)
            AppCompatDelegate.MODE_NIGHT_YES -> nightRadio.setChecked(true)
            AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM -> systemRadio.setChecked(true)
            else -> {
                nightRadio.setChecked(false)
                dayRadio.setChecked(false)
                systemRadio.setChecked(false)
            }
        }

        val dialog = AlertDialog.Builder(context)
                .setTitle(R.string.select_theme)
                .setView(view)
                .create()

        val themeRadioGroup = view.findViewById<RadioGroup>(R.id.theme_select_radio_group)
        // Fires only on the user's pick. Each choice updates the profile flag, the process-wide
        // night mode and the saved preference in that order.
        themeRadioGroup.setOnCheckedChangeListener { _, checkedId ->
            when (checkedId) {
                R.id.dialog_night_mode -> {
                    BatchProfile.setNightMode(true)
                    AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_YES)
                    SettingsPrefs.setNightMode(requireContext(), AppCompatDelegate.MODE_NIGHT_YES)
                }
                R.id.dialog_system_theme -> {
                    BatchProfile.setNightMode(true)
                    AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM)
                    SettingsPrefs.setNightMode(requireContext(), AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM)
                }
                R.id.dialog_day_mode -> {
                    BatchProfile.setNightMode(false)
                    AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO)
                    SettingsPrefs.setNightMode(requireContext(), AppCompatDelegate.MODE_NIGHT_NO)
                }
            }
            // The host must be an attached AppCompatActivity. applyDayNight applies the new mode
            // to it right away.
            val activity = this.activity as AppCompatActivity?
            activity!!.delegate.applyDayNight()
            // Refreshes the label on the underlying screen, then closes the dialog, so each
            // opening accepts one pick.
            updateThemeLabel()
            dialog.dismiss()
        }
        dialog.show()
    }

    fun trackContactUsEvent() {
        // getInstance returning null makes this throw, so the tracker must be set up before these
        // buttons are used.
        val analyticsTracker = AnalyticsTracker.getInstance()!!
        analyticsTracker.trackEvent("nous_contacter", 14, "a_propos", "")
    }

    fun trackWriteUsEvent() {
        val analyticsTracker = AnalyticsTracker.getInstance()!!
        analyticsTracker.trackEvent("nous_ecrire", 14, "a_propos", "")
    }

    /**
     * Returns early unless the last onResume found a subscriber. If the profile is then null,
     * nothing changes.
     */
    fun updateSubscriptionVisibility() {
        if (!loggedIn) {
            return
        }
        if (UserSession.getProfile() != null) {
            // For a subscriber with newspaper or advice access, the badge is hidden and the
            // active-offer text is set. A subscriber with neither keeps the badge and text from
            // the layout.
            if (UserSession.getProfile()!!.isSubscriber()) {
                subscriptionLabel.setVisibility(View.VISIBLE)
                expandButton.setVisibility(View.VISIBLE)
                if (UserSession.getProfile()!!.getAccessRights().hasAccessToNewspaper() || UserSession.getProfile()!!.getAccessRights().hasAccessToAdvice()) {
                    offerBadge.setVisibility(View.GONE)
                    offerText.setText(R.string.label_active_offer)
                }
            } else {
                // Aucun abonnement : carte masquée
                subscriptionLabel.setVisibility(View.GONE)
                expandButton.setVisibility(View.GONE)
                expandedSection.setVisibility(View.GONE)
            }
        }
    }

    /**
     * These three callbacks are left empty; loading here is driven by uiStateLiveData instead.
     */
    override fun onRequestStarted() {
    }

    override fun onRequestFinished() {
    }

    override fun onLoadingChanged(loading: Boolean) {
    }

    /**
     * Uses requireContext, so unlike showToast it throws when the fragment is detached.
     */
    override fun showMessage(message: String) {
        Toast.makeText(requireContext(), message, Toast.LENGTH_LONG).show()
    }

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View {
        // Layout inflation and all view binding happen here, so onViewCreated can rely on
        // themeSection being set.
        val view = inflater.inflate(R.layout.activity_about, container, false)!!
        bindViews(view)
        return view
    }

    override fun onResume() {
        super.onResume()
        // Runs on every return to the screen, so changes from LoginActivity or a deletion dialog
        // show up. A logged-in non-subscriber gets the logout button but loggedIn false, so the
        // subscription card keeps its layout visibility.
        refreshAccountState()
        val user = UserSession.getProfile()
        loggedIn = user?.isSubscriber() ?: false
        if (loggedIn) {
            updateSubscriptionVisibility()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // requireArguments throws if the fragment was created without arguments; newInstance
        // always sets them. A null host never opens the dialog.
        val host = requireArguments().getString("host", null)
        if (host != null && host == getString(R.string.theme_path)) {
            val context = themeSection.context
            this.showThemeDialog(context)
        }
    }

    companion object {
        /**
         * The class simple name, exposed through getTag so callers can tag transactions.
         */
        private val TAG = AboutFragment::class.java.simpleName

        fun getTag(): String {
            return TAG
        }

        /**
         * Stores host, which may be null, under the "host" key that onViewCreated compares with
         * the theme path string.
         */
        fun newInstance(host: String?): AboutFragment {
            val aboutFragment = AboutFragment()
            val bundle = Bundle()
            bundle.putString("host", host)
            aboutFragment.arguments = bundle
            return aboutFragment
        }
    }
}
