/*
 * Shows three subscription plans, each with a monthly and an annual form, and lets the user pick
 * one and then start a purchase or a sign-in. The selected plan is held in subscriptionType. Card
 * clicks, the annual switch and the typeOffer argument change it, and each change runs
 * updatePrices for the card, button and footer text, then applyOfferSelection for the highlight
 * and check icons. Prices start from string resources in loadPrices and are overwritten as
 * BillingProcessor reports them through onPriceLoaded, so onViewCreated must load prices and bind
 * views before any rendering runs. A login, token and profile chain set up in setupObservers ends
 * in a confirmation dialog when the user is logged in.
 */
package app.fragment

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import android.widget.Toast
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.widget.SwitchCompat
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.viewModels
import app.analytics2.AnalyticsTracker
import app.analytics2.BatchProfile
import app.auth3.ConfirmationDialogFragment
import app.billing.BillingProcessor
import app.login.LoginViewModel
import app.presenter.SubscriptionOfferPresenter
import app.session.Cancellable
import app.ui.callback.ViewCallback
import app.util.AppLinkHelper
import androidx.core.content.ContextCompat as ColorCompat
import app.util.UserSession
import com.welrenia.android.user.model.SubscriptionType
import com.welrenia.android.user.model.SubscriptionType.ADVISE
import com.welrenia.android.user.model.SubscriptionType.ADVISE_NEWS
import com.welrenia.android.user.model.SubscriptionType.ADVISE_NEWS_ONE_YEAR
import com.welrenia.android.user.model.SubscriptionType.ADVISE_ONE_YEAR
import com.welrenia.android.user.model.SubscriptionType.PRIVILEGE
import com.welrenia.android.user.model.SubscriptionType.PRIVILEGE_ONE_YEAR
import com.welrenia.android.user.ui.view.SubscriptionOfferView
import com.welrenia.android.user.user_token.ui.login.LoginActivity
import com.welrenia.android.user.user_token.ui.register.RegistrationActivity
import com.orhanobut.hawk.Hawk
import com.welrenia.android.R

/**
 * Serves as the presenter's ViewCallback (setRefreshing, showMessage, onRightsUpdated, dismiss),
 * as BillingProcessor's price listener and as a Cancellable whose isCancelled always returns
 * false.
 */
class SubscriptionOfferFragment : HiltFragment(), ViewCallback, Cancellable, BillingProcessor.PriceListener {
    /**
     * Set in onCreate to the host activity's supportFragmentManager. showSubscriptionDialog
     * unwraps it with !!, so the dialog can only be shown after onCreate has run.
     */
    private var fragmentManager: FragmentManager? = null
    /**
     * Every lateinit view below is assigned only in bindViews. Reading any of them before
     * onViewCreated has called bindViews throws UninitializedPropertyAccessException.
     */
    private lateinit var closeView: View
    private lateinit var logo: ImageView
    private lateinit var adviceCardview: SubscriptionOfferView
    private lateinit var valtaToCardview: SubscriptionOfferView
    private lateinit var privilegeCardview: SubscriptionOfferView
    private lateinit var coordinatorLayout: CoordinatorLayout
    private lateinit var progressBar: ProgressBar
    /**
     * applyOfferSelection switches check to check5 between green and grey box icons, and
     * descriptionText3 to descriptionText5 between enabled and disabled colours, according to the
     * selected plan.
     */
    private lateinit var check: ImageView
    private lateinit var check2: ImageView
    private lateinit var check3: ImageView
    private lateinit var check4: ImageView
    private lateinit var check5: ImageView
    private lateinit var descriptionText3: TextView
    private lateinit var descriptionText4: TextView
    private lateinit var descriptionText5: TextView
    private lateinit var contentBottom: TextView
    private lateinit var subscribeTextButton: TextView
    private lateinit var isAnnualSwitch: SwitchCompat
    /**
     * Keyed by all six SubscriptionType values. loadPrices fills it from string resources and
     * onPriceLoaded overwrites single entries, so updatePrices' getValue calls find a key once
     * loadPrices has run.
     */
    private lateinit var prices: MutableMap<SubscriptionType, String>
    private lateinit var subscribeButton: View
    private lateinit var loginButton: View
    private lateinit var buttonCgu: View
    private lateinit var buttonPrivacyRule: View
    /**
     * Inflated in onCreateView; bindViews looks up every child view from it.
     */
    private lateinit var root: View

    /**
     * Both launchers are registered in field initializers, which registerForActivityResult
     * requires: they must exist before the fragment is created. Results come back through
     * onRegistrationResult and onLoginResult.
     */
    private val registrationLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result: ActivityResult ->
            onRegistrationResult(result)
        }

    private val loginLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result: ActivityResult ->
            onLoginResult(result)
        }

    /**
     * Created in onCreate, given this fragment and attached in onViewCreated, detached in
     * onDestroyView. Most uses unwrap it with !!, relying on onCreate having run first.
     */
    private var presenter: SubscriptionOfferPresenter? = null
    /**
     * Scoped to this fragment. setupObservers observes its profile, login and token states.
     */
    private val viewModel: LoginViewModel by viewModels()

    /**
     * Starts as PRIVILEGE. onCreate may replace it from the typeOffer argument, and card clicks
     * and the annual switch change it later. Purchase, tracking, the footer and the confirmation
     * dialog all read it.
     */
    private var subscriptionType: SubscriptionType = SubscriptionType.PRIVILEGE

    /**
     * Needs root from onCreateView. onViewCreated calls it after loadPrices and before
     * setupListeners, which attaches listeners to these views.
     */
    private fun bindViews() {
        coordinatorLayout = root.findViewById(R.id.coordinator_layout)
        adviceCardview = root.findViewById(R.id.advice_card_view)
        logo = root.findViewById(R.id.logo_view)
        valtaToCardview = root.findViewById(R.id.advice_news_card_view)
        privilegeCardview = root.findViewById(R.id.privilege_card_view)
        check = root.findViewById(R.id.check_icon_1)
        check2 = root.findViewById(R.id.check_icon_2)
        check3 = root.findViewById(R.id.check_icon_3)
        check4 = root.findViewById(R.id.check_icon_4)
        check5 = root.findViewById(R.id.check_icon_5)
        descriptionText3 = root.findViewById(R.id.description_text_3)
        descriptionText4 = root.findViewById(R.id.description_text_4)
        descriptionText5 = root.findViewById(R.id.description_text_5)
        contentBottom = root.findViewById(R.id.footer_text_view)
        progressBar = root.findViewById(R.id.progress_bar)
        subscribeButton = root.findViewById(R.id.subscribe_button)
        isAnnualSwitch = root.findViewById(R.id.annual_switch)
        subscribeTextButton = root.findViewById(R.id.subscribe_text)
        loginButton = root.findViewById(R.id.login_button)
        closeView = root.findViewById(R.id.close_view)
        buttonCgu = root.findViewById(R.id.button_cgu)
        buttonPrivacyRule = root.findViewById(R.id.button_privacy_rule)
    }

    /**
     * Wires every click and switch listener, then puts the screen into its busy state.
     */
    private fun setupListeners() {
        // In dark mode the logo is replaced with its night drawable; otherwise the layout's own
        // image stays.
        if (AppLinkHelper.isDarkMode(requireContext())) {
            logo.setImageDrawable(resources.getDrawable(R.drawable.logo_offre_night))
        }
        adviceCardview.setOnClickListener(View.OnClickListener { view: View -> this.onAdviceSelected(view) })
        valtaToCardview.setOnClickListener(View.OnClickListener { view: View ->
            this.onValtaToSelected(
                view
            )
        })
        privilegeCardview.setOnClickListener(View.OnClickListener { view: View ->
            this.onPrivilegeSelected(
                view
            )
        })
        // Routes to onAnnualToggled, which onViewCreated also calls once directly so the type
        // matches the switch's initial state.
        isAnnualSwitch.setOnCheckedChangeListener { buttonView: CompoundButton?, isChecked: Boolean ->
            this.onAnnualChecked(
                buttonView,
                isChecked
            )
        }

        subscribeButton.setOnClickListener(View.OnClickListener { view: View ->
            this.onSubscribeClicked(
                view
            )
        })
        loginButton.setOnClickListener(View.OnClickListener { view: View -> this.onLoginClicked(view) })
        // The close view finishes the host activity through finishWithConnectedResult.
        closeView.setOnClickListener(View.OnClickListener { view: View ->
            this.onSubscribeInfoClicked(
                view
            )
        })
        // buttonCgu opens the terms of use and buttonPrivacyRule opens the privacy policy, both
        // through AppLinkHelper.
        buttonCgu.setOnClickListener(View.OnClickListener { view: View ->
            this.onAdviceInfoClick(
                view
            )
        })
        buttonPrivacyRule.setOnClickListener(View.OnClickListener { view: View ->
            this.onPrivilegeInfoClick(
                view
            )
        })
        // Disables the cards and subscribe button and shows the progress bar. In onViewCreated,
        // refreshOffers runs right afterwards and clears this again because the bar is then
        // visible.
        setRefreshing(true)
    }

    private fun onAdviceInfoClick(view: View) {
        trackAdviceInfo()
    }

    private fun onPrivilegeInfoClick(view: View) {
        trackPrivilegeInfo()
    }

    /**
     * Chooses the form that matches the switch: with the switch on, tapping this card gives
     * ADVISE_ONE_YEAR, otherwise ADVISE. The other two card handlers follow the same pattern for
     * their plans.
     */
    private fun onAdviceSelected(view: View) {
        subscriptionType = if (this.isAnnualSwitch.isChecked) ADVISE_ONE_YEAR else ADVISE
        updatePrices()
        // Passing false means the choice is tracked and product details for the new type are
        // queried, on top of the redraw.
        applyOfferSelection(false)
    }

    private fun onValtaToSelected(view: View) {
        subscriptionType =
            if (this.isAnnualSwitch.isChecked) ADVISE_NEWS_ONE_YEAR else ADVISE_NEWS
        updatePrices()
        applyOfferSelection(false)
    }

    private fun onPrivilegeSelected(view: View) {
        subscriptionType =
            if (this.isAnnualSwitch.isChecked) PRIVILEGE_ONE_YEAR else PRIVILEGE
        updatePrices()
        applyOfferSelection(false)
    }

    /**
     * The button and its listener argument are ignored; only the checked state is passed on.
     */
    private fun onAnnualChecked(buttonView: CompoundButton?, isChecked: Boolean) {
        onAnnualToggled(isChecked)
    }

    /**
     * A profile that is reachable goes straight to payment after two analytics events. A missing
     * or unreachable profile is sent to registration, whose result may start the purchase later.
     */
    private fun onSubscribeClicked(view: View) {
        if (UserSession.profile != null && UserSession.profile!!.isNetworkReachable) {
            trackValidation()
            AnalyticsTracker.getInstance()?.trackEvent(
                "popin_store",
                13,
                "",
                ""
            )
            startPayment()
        } else {
            openRegistration()
        }
    }

    /**
     * Does nothing for a reachable profile, which matches onResume hiding this button in that
     * case.
     */
    private fun onLoginClicked(view: View) {
        if (UserSession.profile != null && UserSession.profile!!.isNetworkReachable) {
            return
        }
        loginLauncher.launch(LoginActivity.createIntent(requireContext()))
    }

    private fun onSubscribeInfoClicked(view: View) {
        finishWithConnectedResult()
    }

    /**
     * Finishes with RESULT_OK only if the login activity returned OK with data and the session now
     * holds a logged-in profile. In every other case the screen stays open.
     */
    private fun onLoginResult(result: ActivityResult) {
        if (result.resultCode == Activity.RESULT_OK && result.data != null) {
            if (UserSession.profile != null && UserSession.profile!!.isLoggedIn) {
                setConnectedResult()
                requireActivity().finish()
            }
        }
    }

    /**
     * On OK there are three outcomes: a logged-in profile finishes the activity with OK; a profile
     * that is present but not logged in starts the purchase for the current subscriptionType; a
     * null profile does nothing.
     */
    private fun onRegistrationResult(result: ActivityResult) {
        if (result.resultCode == -1) { // RESULT_OK
            if (UserSession.profile != null) {
                if (UserSession.profile!!.isLoggedIn) {
                    setConnectedResult()
                    requireActivity().finish()
                } else {
                    presenter?.launchPurchase(activity, subscriptionType)
                }
            }
        }
    }

    /**
     * Chains three asynchronous steps: a successful login with userPulseToken triggers fetchToken,
     * a token triggers fetchUserProfile, and the profile result leads to showSubscriptionDialog.
     * In each observer, loading shows progress and any finished state hides it. A state that is
     * neither loading, error nor result leaves the progress as it was.
     */
    override fun setupObservers() {
        // An error and a success both end in showSubscriptionDialog, which only shows the dialog
        // when the session profile is logged in.
        viewModel.getProfileState().observe(viewLifecycleOwner) { state ->
            if (state.isLoading) {
                setRefreshing(state.isLoading)
            } else if (state.error.isNotEmpty()) {
                setRefreshing(state.isLoading)
                showSubscriptionDialog()
            } else if (state.userProfile != null) {
                setRefreshing(state.isLoading)
                showSubscriptionDialog()
            }
        }
        // Login errors are shown as a toast and the chain stops there.
        viewModel.getLoginState().observe(viewLifecycleOwner) { state ->
            if (state.isLoading) {
                setRefreshing(state.isLoading)
            } else if (state.error.isNotEmpty()) {
                setRefreshing(state.isLoading)
                showMessage(state.error)
            } else if (state.userPulseToken != null) {
                setRefreshing(state.isLoading)
                viewModel.fetchToken(requireContext())
            }
        }
        // A token error is shown as a toast; a token continues the chain with the profile fetch.
        viewModel.getTokenState().observe(viewLifecycleOwner) { state ->
            if (state.isLoading) {
                setRefreshing(state.isLoading)
            } else if (state.error.isNotEmpty()) {
                setRefreshing(state.isLoading)
                showMessage(state.error)
            } else if (state.token != null) {
                setRefreshing(state.isLoading)
                viewModel.fetchUserProfile(requireContext())
            }
        }
        // Sign in again with the stored credentials, if any
        if (Hawk.contains("USER_ACCOUNT") && Hawk.contains("USER_PASSWORD")) {
            // The chain only starts when both keys are stored. Its results come back through the
            // login observer above.
            viewModel.login(requireContext(), Hawk.get("USER_ACCOUNT"), Hawk.get("USER_PASSWORD"))
        }
    }

    /**
     * Only a logged-in profile gets the dialog; otherwise nothing happens.
     * BatchProfile.trackSubscribed runs before the dialog is shown.
     */
    private fun showSubscriptionDialog() {
        if (UserSession.profile != null && UserSession.profile!!.isLoggedIn) {
            BatchProfile.trackSubscribed()

            val confirmationDialogFragment =
                ConfirmationDialogFragment.newInstance(subscriptionType)
            // Makes this fragment the dialog's target fragment with request code 0.
            confirmationDialogFragment.setTargetFragment(this, 0)
            // The dialog cannot be dismissed by back press or an outside touch.
            confirmationDialogFragment.setCancelable(false)
            confirmationDialogFragment.show(fragmentManager!!, ConfirmationDialogFragment.TAG)
        }
    }

    /**
     * Redraws which card is highlighted and which features are checked for subscriptionType. With
     * selectionOnly false it also tracks the selection and asks BillingProcessor for that type's
     * product details. The callers that only refresh the display pass true.
     */
    private fun applyOfferSelection(selectionOnly: Boolean) {
        if (!selectionOnly) {
            trackSelection()
            BillingProcessor.getInstance().queryProductDetails(subscriptionType)
        }
        // Monthly and annual forms render the same way: ADVISE greens check and check2 only,
        // ADVISE_NEWS also check3 and descriptionText3, and PRIVILEGE greens all five checks and
        // enables all three texts.
        when (subscriptionType) {
            ADVISE -> {
                adviceCardview.setHighlighted(true)
                valtaToCardview.setHighlighted(false)
                privilegeCardview.setHighlighted(false)
                check.setImageDrawable(
                    ColorCompat.getDrawable(
                        requireContext(),
                        R.drawable.ic_check_box_green
                    )
                )
                check2.setImageDrawable(
                    ColorCompat.getDrawable(
                        requireContext(),
                        R.drawable.ic_check_box_green
                    )
                )
                check3.setImageDrawable(
                    ColorCompat.getDrawable(
                        requireContext(),
                        R.drawable.ic_check_box_grey
                    )
                )
                check4.setImageDrawable(
                    ColorCompat.getDrawable(
                        requireContext(),
                        R.drawable.ic_check_box_grey
                    )
                )
                check5.setImageDrawable(
                    ColorCompat.getDrawable(
                        requireContext(),
                        R.drawable.ic_check_box_grey
                    )
                )
                descriptionText3.setTextColor(
                    ColorCompat.getColor(
                        requireContext(),
                        R.color.offerDisabledDescription
                    )
                )
                descriptionText4.setTextColor(
                    ColorCompat.getColor(
                        requireContext(),
                        R.color.offerDisabledDescription
                    )
                )
                descriptionText5.setTextColor(
                    ColorCompat.getColor(
                        requireContext(),
                        R.color.offerDisabledDescription
                    )
                )
            }
            ADVISE_NEWS -> {
                adviceCardview.setHighlighted(false)
                valtaToCardview.setHighlighted(true)
                privilegeCardview.setHighlighted(false)
                check.setImageDrawable(
                    ColorCompat.getDrawable(
                        requireContext(),
                        R.drawable.ic_check_box_green
                    )
                )
                check2.setImageDrawable(
                    ColorCompat.getDrawable(
                        requireContext(),
                        R.drawable.ic_check_box_green
                    )
                )
                check3.setImageDrawable(
                    ColorCompat.getDrawable(
                        requireContext(),
                        R.drawable.ic_check_box_green
                    )
                )
                check4.setImageDrawable(
                    ColorCompat.getDrawable(
                        requireContext(),
                        R.drawable.ic_check_box_grey
                    )
                )
                check5.setImageDrawable(
                    ColorCompat.getDrawable(
                        requireContext(),
                        R.drawable.ic_check_box_grey
                    )
                )
                descriptionText3.setTextColor(
                    ColorCompat.getColor(
                        requireContext(),
                        R.color.offerEnabledDescription
                    )
                )
                descriptionText4.setTextColor(
                    ColorCompat.getColor(
                        requireContext(),
                        R.color.offerDisabledDescription
                    )
                )
                descriptionText5.setTextColor(
                    ColorCompat.getColor(
                        requireContext(),
                        R.color.offerDisabledDescription
                    )
                )
            }
            PRIVILEGE -> {
                adviceCardview.setHighlighted(false)
                valtaToCardview.setHighlighted(false)
                privilegeCardview.setHighlighted(true)
                check.setImageDrawable(
                    ColorCompat.getDrawable(
                        requireContext(),
                        R.drawable.ic_check_box_green
                    )
                )
                check2.setImageDrawable(
                    ColorCompat.getDrawable(
                        requireContext(),
                        R.drawable.ic_check_box_green
                    )
                )
                check3.setImageDrawable(
                    ColorCompat.getDrawable(
                        requireContext(),
                        R.drawable.ic_check_box_green
                    )
                )
                check4.setImageDrawable(
                    ColorCompat.getDrawable(
                        requireContext(),
                        R.drawable.ic_check_box_green
                    )
                )
                check5.setImageDrawable(
                    ColorCompat.getDrawable(
                        requireContext(),
                        R.drawable.ic_check_box_green
                    )
                )
                descriptionText3.setTextColor(
                    ColorCompat.getColor(
                        requireContext(),
                        R.color.offerEnabledDescription
                    )
                )
                descriptionText4.setTextColor(
                    ColorCompat.getColor(
                        requireContext(),
                        R.color.offerEnabledDescription
                    )
                )
                descriptionText5.setTextColor(
                    ColorCompat.getColor(
                        requireContext(),
                        R.color.offerEnabledDescription
                    )
                )
            }
            // Annual advice renders exactly like ADVISE; only the highlight target and the icons
            // matter here, not the billing period.
            ADVISE_ONE_YEAR -> {
                adviceCardview.setHighlighted(true)
                valtaToCardview.setHighlighted(false)
                privilegeCardview.setHighlighted(false)
                check.setImageDrawable(
                    ColorCompat.getDrawable(
                        requireContext(),
                        R.drawable.ic_check_box_green
                    )
                )
                check2.setImageDrawable(
                    ColorCompat.getDrawable(
                        requireContext(),
                        R.drawable.ic_check_box_green
                    )
                )
                check3.setImageDrawable(
                    ColorCompat.getDrawable(
                        requireContext(),
                        R.drawable.ic_check_box_grey
                    )
                )
                check4.setImageDrawable(
                    ColorCompat.getDrawable(
                        requireContext(),
                        R.drawable.ic_check_box_grey
                    )
                )
                check5.setImageDrawable(
                    ColorCompat.getDrawable(
                        requireContext(),
                        R.drawable.ic_check_box_grey
                    )
                )
                descriptionText3.setTextColor(
                    ColorCompat.getColor(
                        requireContext(),
                        R.color.offerDisabledDescription
                    )
                )
                descriptionText4.setTextColor(
                    ColorCompat.getColor(
                        requireContext(),
                        R.color.offerDisabledDescription
                    )
                )
                descriptionText5.setTextColor(
                    ColorCompat.getColor(
                        requireContext(),
                        R.color.offerDisabledDescription
                    )
                )
            }
            ADVISE_NEWS_ONE_YEAR -> {
                adviceCardview.setHighlighted(false)
                valtaToCardview.setHighlighted(true)
                privilegeCardview.setHighlighted(false)
                check.setImageDrawable(
                    ColorCompat.getDrawable(
                        requireContext(),
                        R.drawable.ic_check_box_green
                    )
                )
                check2.setImageDrawable(
                    ColorCompat.getDrawable(
                        requireContext(),
                        R.drawable.ic_check_box_green
                    )
                )
                check3.setImageDrawable(
                    ColorCompat.getDrawable(
                        requireContext(),
                        R.drawable.ic_check_box_green
                    )
                )
                check4.setImageDrawable(
                    ColorCompat.getDrawable(
                        requireContext(),
                        R.drawable.ic_check_box_grey
                    )
                )
                check5.setImageDrawable(
                    ColorCompat.getDrawable(
                        requireContext(),
                        R.drawable.ic_check_box_grey
                    )
                )
                descriptionText3.setTextColor(
                    ColorCompat.getColor(
                        requireContext(),
                        R.color.offerEnabledDescription
                    )
                )
                descriptionText4.setTextColor(
                    ColorCompat.getColor(
                        requireContext(),
                        R.color.offerDisabledDescription
                    )
                )
                descriptionText5.setTextColor(
                    ColorCompat.getColor(
                        requireContext(),
                        R.color.offerDisabledDescription
                    )
                )
            }
            PRIVILEGE_ONE_YEAR -> {
                adviceCardview.setHighlighted(false)
                valtaToCardview.setHighlighted(false)
                privilegeCardview.setHighlighted(true)
                check.setImageDrawable(
                    ColorCompat.getDrawable(
                        requireContext(),
                        R.drawable.ic_check_box_green
                    )
                )
                check2.setImageDrawable(
                    ColorCompat.getDrawable(
                        requireContext(),
                        R.drawable.ic_check_box_green
                    )
                )
                check3.setImageDrawable(
                    ColorCompat.getDrawable(
                        requireContext(),
                        R.drawable.ic_check_box_green
                    )
                )
                check4.setImageDrawable(
                    ColorCompat.getDrawable(
                        requireContext(),
                        R.drawable.ic_check_box_green
                    )
                )
                check5.setImageDrawable(
                    ColorCompat.getDrawable(
                        requireContext(),
                        R.drawable.ic_check_box_green
                    )
                )
                descriptionText3.setTextColor(
                    ColorCompat.getColor(
                        requireContext(),
                        R.color.offerEnabledDescription
                    )
                )
                descriptionText4.setTextColor(
                    ColorCompat.getColor(
                        requireContext(),
                        R.color.offerEnabledDescription
                    )
                )
                descriptionText5.setTextColor(
                    ColorCompat.getColor(
                        requireContext(),
                        R.color.offerEnabledDescription
                    )
                )
            }
        }
    }

    /**
     * Sets RESULT_OK with KEY_CONNECTED set to true only for a reachable profile. Either way the
     * activity finishes, so without that branch the caller receives whatever result was set
     * earlier, or RESULT_CANCELED if none was set.
     */
    private fun finishWithConnectedResult() {
        if (UserSession.profile != null && UserSession.profile!!.isNetworkReachable) {
            val intent = Intent()
            intent.putExtra("KEY_CONNECTED", true)
            requireActivity().setResult(Activity.RESULT_OK, intent)
        }
        requireActivity().finish()
    }

    /**
     * Sets RESULT_OK with an empty intent, without the KEY_CONNECTED extra that
     * finishWithConnectedResult adds. The callers finish the activity right after.
     */
    private fun setConnectedResult() {
        val intent = Intent()
        requireActivity().setResult(Activity.RESULT_OK, intent)
    }

    /**
     * Unwraps presenter with !!, so this requires onCreate to have run. The purchase uses the
     * current subscriptionType, including its annual form.
     */
    private fun startPayment() {
        presenter!!.launchPurchase(activity, subscriptionType)
    }

    /**
     * Sends offerTrackingName with the validation event when the subscribe button is pressed by a
     * reachable user.
     */
    private fun trackValidation() {
        AnalyticsTracker.getInstance()?.trackFunnelEvent(
            "abonnement_validation_selection_offre",
            13,
            "page_abonnement",
            "validation_selection_offre",
            offerTrackingName
        )
    }

    /**
     * Sent from applyOfferSelection only when selectionOnly is false, so card taps are tracked but
     * switch toggles and refreshes are not.
     */
    private fun trackSelection() {
        AnalyticsTracker.getInstance()?.trackFunnelEvent(
            "abonnement_selection_offre",
            13,
            "page_abonnement",
            "selection_offre",
            offerTrackingName
        )
    }

    /**
     * The switch decides which three prices the cards show. The button text and the footer use the
     * price of the selected type. For example, switch off with PRIVILEGE selected binds the cards
     * to ADVISE, ADVISE_NEWS and PRIVILEGE and formats subscribe_month with prices[PRIVILEGE].
     */
    private fun updatePrices() {
        if (isAnnualSwitch.isChecked) {
            subscribeTextButton.text = getString(R.string.subscribe_year, prices[subscriptionType])
            adviceCardview.bindSubscription(
                ADVISE_ONE_YEAR,
                prices.getValue(ADVISE_ONE_YEAR)
            )
            valtaToCardview.bindSubscription(
                ADVISE_NEWS_ONE_YEAR,
                prices.getValue(ADVISE_NEWS_ONE_YEAR)
            )
            privilegeCardview.bindSubscription(
                PRIVILEGE_ONE_YEAR,
                prices.getValue(PRIVILEGE_ONE_YEAR)
            )
        } else {
            subscribeTextButton.text =
                getString(R.string.subscribe_month, prices[subscriptionType])
            adviceCardview.bindSubscription(ADVISE, prices.getValue(ADVISE))
            valtaToCardview.bindSubscription(
                ADVISE_NEWS,
                prices.getValue(ADVISE_NEWS)
            )
            privilegeCardview.bindSubscription(
                PRIVILEGE,
                prices.getValue(PRIVILEGE)
            )
        }

        // The when has no else branch, so it compiles only because these six cases cover every
        // SubscriptionType. Each type has its own footer string.
        val footerText = when (subscriptionType) {
            ADVISE -> getString(R.string.offer_advise_footer, prices[subscriptionType])
            ADVISE_NEWS -> getString(R.string.offer_advise_news_footer, prices[subscriptionType])
            PRIVILEGE -> getString(R.string.offer_privilege_footer, prices[subscriptionType])
            ADVISE_ONE_YEAR -> getString(R.string.offer_advise_year_footer, prices[subscriptionType])
            ADVISE_NEWS_ONE_YEAR -> getString(
                R.string.offer_advise_news_year_footer,
                prices[subscriptionType]
            )

            PRIVILEGE_ONE_YEAR -> getString(
                R.string.offer_privilege_year_footer,
                prices[subscriptionType]
            )
        }
        contentBottom.text = footerText
    }

    /**
     * Despite its name, this opens the terms of use through AppLinkHelper with the subscription
     * source label.
     */
    private fun trackAdviceInfo() {
        AppLinkHelper.showTermsOfUse(context, 13, "abonnement")
    }

    /**
     * Opens the privacy policy through AppLinkHelper with the same source label.
     */
    private fun trackPrivilegeInfo() {
        AppLinkHelper.showPrivacyPolicy(context, 13, "abonnement")
    }

    /**
     * Called by the observers, the presenter and this fragment. While refreshing, the subscribe
     * button and all three cards are disabled, so no selection or purchase can start. The login
     * button is not affected.
     */
    override fun setRefreshing(refreshing: Boolean) {
        subscribeButton.isEnabled = !refreshing
        adviceCardview.isEnabled = !refreshing
        valtaToCardview.isEnabled = !refreshing
        privilegeCardview.isEnabled = !refreshing

        progressBar.visibility = if (refreshing) View.VISIBLE else View.GONE
    }

    /**
     * Does nothing when the fragment is not attached to an activity. The registration screen
     * receives offerTrackingName for the current type.
     */
    private fun openRegistration() {
        if (getActivity() != null) {
            registrationLauncher.launch(
                RegistrationActivity.createIntent(
                    requireContext(), offerTrackingName
                )
            )
            // Replaces the default transition: the new screen slides in from the bottom while this
            // one fades out.
            requireActivity().overridePendingTransition(R.anim.slide_bottom, android.R.anim.fade_out)
        }
    }

    /**
     * Clears the busy state only if the progress bar is showing, then sets badges and redraws the
     * selection. It does not track the selection or query billing.
     */
    private fun refreshOffers() {
        if (progressBar.getVisibility() == View.VISIBLE) {
            setRefreshing(false)
        }
        // All three badges follow the switch together.
        if (isAnnualSwitch.isChecked) {
            adviceCardview.updateBadge(true)
            valtaToCardview.updateBadge(true)
            privilegeCardview.updateBadge(true)
        } else {
            adviceCardview.updateBadge(false)
            valtaToCardview.updateBadge(false)
            privilegeCardview.updateBadge(false)
        }
        applyOfferSelection(true)
    }

    /**
     * Gives the selected plan its annual form when `checked`, else its monthly form, so the type
     * follows the switch (onViewCreated calls this with the switch's state).
     */
    private fun onAnnualToggled(checked: Boolean) {
        // Example: with ADVISE_NEWS selected and the switch turned on, the type becomes
        // ADVISE_NEWS_ONE_YEAR; turning it off maps back to ADVISE_NEWS. The plan never changes,
        // only its period.
        subscriptionType = when (subscriptionType) {
            ADVISE, ADVISE_ONE_YEAR -> if (checked) ADVISE_ONE_YEAR else ADVISE
            ADVISE_NEWS, ADVISE_NEWS_ONE_YEAR -> if (checked) ADVISE_NEWS_ONE_YEAR else ADVISE_NEWS
            PRIVILEGE, PRIVILEGE_ONE_YEAR -> if (checked) PRIVILEGE_ONE_YEAR else PRIVILEGE
        }
        // Updates the text first, using the new type, and then redraws with true, so toggling
        // neither sends a selection event nor queries product details.
        updatePrices()
        applyOfferSelection(true)
    }

    /**
     * Replaces the whole map, so any price already received through onPriceLoaded is lost if this
     * runs again. onViewCreated calls it before anything reads prices.
     */
    private fun loadPrices(context: Context) {
        prices = mutableMapOf(
            ADVISE_ONE_YEAR to context.getString(R.string.price_advise_year),
            ADVISE to context.getString(R.string.price_advise_month),
            ADVISE_NEWS_ONE_YEAR to context.getString(R.string.price_advise_news_year),
            ADVISE_NEWS to context.getString(R.string.price_advise_news_month),
            PRIVILEGE_ONE_YEAR to context.getString(R.string.price_privilege_year),
            PRIVILEGE to context.getString(R.string.price_privilege_month)
        )
    }


    /**
     * Shows login and token errors from the observers, and presenter messages, as a short toast.
     */
    override fun showMessage(message: String) {
        Toast.makeText(requireContext(), message, Toast.LENGTH_SHORT).show()
    }

    /**
     * When the presenter reports updated rights, the confirmation dialog is shown if the profile
     * is logged in.
     */
    override fun onRightsUpdated() {
        showSubscriptionDialog()
    }

    /**
     * The subscriptionType parameter shadows the field, so the price is stored under the reported
     * type, not under the current selection.
     */
    override fun onPriceLoaded(
        price: String,
        subscriptionType: SubscriptionType
    ) {
        // Overwrites the resource default for that type, then redraws all text, because any of the
        // three cards, the button or the footer may show this price.
        prices[subscriptionType] = price
        updatePrices()
    }

    /**
     * Always reports not cancelled; cancel below has no effect.
     */
    override fun isCancelled(): Boolean {
        return false
    }

    override fun cancel() {
    }

    /**
     * Creates the presenter and captures the activity's fragment manager before any view exists.
     * Menu options are enabled for this fragment.
     */
    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setHasOptionsMenu(true)
        presenter = SubscriptionOfferPresenter()
        this.fragmentManager = requireActivity().supportFragmentManager

        // getInt returns 0 when the key is missing. 1 selects ADVISE_NEWS, 2 selects PRIVILEGE,
        // and any other value keeps the PRIVILEGE default. The monthly choice made here may be
        // turned into its annual form by onAnnualToggled in onViewCreated.
        if (arguments != null) {
            val i: Int = requireArguments().getInt("typeOffer")
            when (i) {
                1 -> subscriptionType = ADVISE_NEWS
                2 -> subscriptionType = PRIVILEGE
            }
        }
    }

    /**
     * Only inflates the layout and stores it in root. Views are bound later in onViewCreated.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        this.root = inflater.inflate(R.layout.fragment_subscribe, container, false)
        return root
    }

    /**
     * Detaches the presenter that onViewCreated attached, so the pair matches each view lifecycle.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        presenter!!.detach()
    }

    /**
     * Hides the login button for a reachable profile. Nothing here makes it visible again.
     */
    public override fun onResume() {
        super.onResume()
        if (UserSession.profile?.isNetworkReachable == true) {
            loginButton.visibility = View.GONE
        }
    }

    /**
     * Order matters: prices must exist before any rendering, views must be bound before listeners
     * and redraws, and the price listener is set before the six queries so their results reach
     * onPriceLoaded.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        loadPrices(view.context)
        bindViews()
        setupListeners()
        // The presenter gets this fragment as its callback before attach is called.
        presenter!!.setValue(this)
        presenter!!.attach()
        BillingProcessor.getInstance().setBillingPriceListener(this)
        BillingProcessor.getInstance().queryProductDetails(ADVISE)
        BillingProcessor.getInstance().queryProductDetails(ADVISE_NEWS)
        BillingProcessor.getInstance().queryProductDetails(PRIVILEGE)
        BillingProcessor.getInstance().queryProductDetails(ADVISE_ONE_YEAR)
        BillingProcessor.getInstance().queryProductDetails(ADVISE_NEWS_ONE_YEAR)
        BillingProcessor.getInstance().queryProductDetails(PRIVILEGE_ONE_YEAR)
        // refreshOffers clears the busy state set by setupListeners and draws the selection
        // without tracking.
        refreshOffers()
        // Aligns subscriptionType with the switch and fills in the card prices, button text and
        // footer, none of which has been drawn before this call.
        onAnnualToggled(isAnnualSwitch.isChecked)
    }

    /**
     * Called through ViewCallback. It redraws the offers and makes sure the busy state is off,
     * even when the progress bar was already hidden.
     */
    override fun dismiss() {
        refreshOffers()
        setRefreshing(false)
    }

    /**
     * ADVISE and ADVISE_NEWS have their own labels. Every other type, the annual ones included,
     * takes the else label. Used by both funnel events and by the registration intent.
     */
    private val offerTrackingName: String
        get() {
            val offer: String = when (subscriptionType) {
                ADVISE -> "offre_abo_conseil_1mois"
                ADVISE_NEWS -> "offre_abo_conseil_pdf_1mois"
                else -> "offre_abo_privilege_1mois"
            }

            return offer
        }

    companion object {
        /**
         * Exposed as a static Java field.
         */
        @JvmField
        val TAG: String = SubscriptionOfferFragment::class.java.getSimpleName()

        /**
         * Stores i under typeOffer, which onCreate reads to choose the starting plan. Other values
         * keep the default PRIVILEGE. The flag argument is not stored in the bundle.
         */
        @JvmStatic
        fun newInstance(flag: Boolean, i: Int): SubscriptionOfferFragment {
            val bundle = Bundle()
            bundle.putInt("typeOffer", i)
            val subscribeFragment = SubscriptionOfferFragment()
            subscribeFragment.setArguments(bundle)
            return subscribeFragment
        }
    }
}
