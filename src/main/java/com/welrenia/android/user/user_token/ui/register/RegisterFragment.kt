/*
 * Collects a new account's names, email and password, checks them live as the user types, and
 * creates the account through a chain of view-model calls. A tap on the submit view passes the
 * terms checkbox and the field checks, then calls register. Each successful state starts the next
 * step: the login with the same credentials, then the token fetch, then the profile fetch. When
 * the profile arrives, the hosting activity is finished with an OK result. The password checks
 * also drive a set of tick or cross indicators, one per rule.
 */
package com.welrenia.android.user.user_token.ui.register

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.util.Patterns
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import android.widget.Toast

import androidx.annotation.StringRes
import androidx.appcompat.widget.AppCompatCheckBox
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.fragment.app.viewModels

import com.google.android.material.textfield.TextInputLayout
import com.welrenia.android.R
import com.welrenia.android.user.user_token.ui.login.LoginActivity

import app.analytics2.AnalyticsTracker
import app.auth3.RegisterViewModel
import app.auth3.RegistrationFragmentBase
import app.login.LoginViewModel
import app.session.Cancellable
import app.util.AppLinkHelper
import app.util.PrefsStore
import app.util.UserSession

/**
 * Hosts the registration form and sends account creation and cancel events to AnalyticsTracker,
 * tagged with the offer type from the arguments.
 */
class RegisterFragment : RegistrationFragmentBase(), Cancellable {
    /**
     * Both view models are scoped to this fragment, so their states survive configuration changes
     * but not removal of the fragment.
     */
    private val registerViewModel: RegisterViewModel by viewModels()
    private val secondaryViewModel: LoginViewModel by viewModels()

    /**
     * Every lateinit view below is assigned only in bindViews, which runs from onCreateView, so
     * touching one earlier throws UninitializedPropertyAccessException.
     */
    private lateinit var emailField: EditText
    private lateinit var passwordField: EditText
    private lateinit var coordinatorLayout: CoordinatorLayout
    private lateinit var submitButton: View
    private lateinit var progressBar: ProgressBar
    private lateinit var uppercaseIcon: ImageView
    private lateinit var uppercaseLabel: TextView
    private lateinit var lowercaseIcon: ImageView
    private lateinit var lowercaseLabel: TextView
    private lateinit var digitIcon: ImageView
    private lateinit var digitLabel: TextView
    private lateinit var specialIcon: ImageView
    private lateinit var specialLabel: TextView
    private lateinit var lengthIcon: ImageView
    private lateinit var lengthLabel: TextView
    private lateinit var lastNameField: EditText
    private lateinit var firstNameField: EditText
    private lateinit var registerButton: TextView
    private lateinit var loadingLayout: LinearLayout
    private lateinit var termsCheckBox: AppCompatCheckBox

    private lateinit var lastNameLayout: TextInputLayout
    private lateinit var firstNameLayout: TextInputLayout
    private lateinit var emailLayout: TextInputLayout
    private lateinit var passwordLayout: TextInputLayout
    /**
     * Holds this default only when the fragment is created without arguments; onCreate overwrites
     * it, with null if the bundle lacks "typeOffer".
     */
    private var offerType :String? = "offre_abo_privilege_1mois"

    @SuppressLint("SetTextI18n")
    private fun bindViews(view: View) {
        // The title view is looked up in the activity's hierarchy, not the fragment's, so the
        // hosting layout must contain R.id.title.
        requireActivity().findViewById<TextView>(R.id.title).setText(R.string.my_account)
        coordinatorLayout = view.findViewById(R.id.coordinator_layout)
        lastNameField = view.findViewById<EditText>(R.id.register_last_name)
        firstNameField = view.findViewById<EditText>(R.id.register_first_name)
        emailField = view.findViewById(R.id.account_et_login)
        passwordField = view.findViewById(R.id.account_et_password)
        progressBar = view.findViewById(R.id.register_progress_bar)
        lengthIcon = view.findViewById(R.id.length_icon)
        lengthLabel = view.findViewById(R.id.length_label)
        uppercaseIcon = view.findViewById(R.id.uppercase_icon)
        uppercaseLabel = view.findViewById(R.id.uppercase_label)
        lowercaseIcon = view.findViewById(R.id.lowercase_icon)
        lowercaseLabel = view.findViewById(R.id.lowercase_label)
        digitIcon = view.findViewById(R.id.digit_icon)
        digitLabel = view.findViewById(R.id.digit_label)
        specialIcon = view.findViewById(R.id.special_icon)
        specialLabel = view.findViewById(R.id.special_label)
        registerButton = view.findViewById(R.id.register_button)
        loadingLayout = view.findViewById(R.id.register_loading_layout)
        termsCheckBox = view.findViewById(R.id.terms_checkbox)

        lastNameLayout = view.findViewById(R.id.register_last_name_layout);
        firstNameLayout = view.findViewById(R.id.register_first_name_layout);
        emailLayout = view.findViewById(R.id.account_et_login_layout);
        passwordLayout = view.findViewById(R.id.account_password_layout);
        submitButton = view.findViewById(R.id.create_account_button);
        // Watchers are attached after all fields and layouts are bound, because each watcher reads
        // those fields and layouts on every change.
        addTextWatchers()
        submitButton.setOnClickListener { onRegisterClick(it) }

        val login: View = view.findViewById(R.id.click_to_login_tv)
        login.setOnClickListener { onLoginClick(it) }
        val linearLayout = view.findViewById<LinearLayout>(R.id.layoutBottom);
        // The view with id policy opens the terms of use and the view with id use opens the
        // privacy policy; both pass 12 and "abonnement" to AppLinkHelper.
        linearLayout.findViewById<View>(R.id.policy).setOnClickListener { onSubscribeClick(it) };
        linearLayout.findViewById<View>(R.id.use).setOnClickListener { onInfoClick(it) };

        // Every observer below tests isLoading first, then the error, then the payload, so a state
        // that is loading and also carries an error only shows the spinner. This first observer
        // turns a successful registration into a login with the same email and password.
        registerViewModel.registerState.observe(viewLifecycleOwner) { result ->
            when {
                result.isLoading -> {
                    setLoading(result.isLoading)
                }
                result.error.isNotEmpty() -> {
                    setLoading(result.isLoading)
                    showToast(R.string.authentication_failed)
                }
                result.userPulseToken != null -> {
                    setLoading(result.isLoading)
                    secondaryViewModel.login(
                        requireContext(),
                        result.userPulseToken.email,
                        result.userPulseToken.password
                    )
                }
            }
        }

        // Second step of the chain: a successful login leads to the token fetch.
        secondaryViewModel.getLoginState().observe(viewLifecycleOwner) { result ->
            when {
                result.isLoading -> {
                    setLoading(result.isLoading)
                }
                result.error.isNotEmpty() -> {
                    setLoading(result.isLoading)
                    showToast(R.string.authentication_failed)
                }
                result.userPulseToken != null -> {
                    setLoading(result.isLoading)
                    secondaryViewModel.fetchToken(requireContext())
                }
            }
        }

        // Third step: once a token is present, the user profile is fetched.
        secondaryViewModel.getTokenState().observe(viewLifecycleOwner) { result ->
            when {
                result.isLoading -> {
                    setLoading(result.isLoading)
                }
                result.error.isNotEmpty() -> {
                    setLoading(result.isLoading)
                    showToast(R.string.authentication_failed)
                }
                result.token != null -> {
                    setLoading(result.isLoading)
                    secondaryViewModel.fetchUserProfile(requireContext())
                }
            }
        }

        // Final step: a loaded profile hides the loading views and closes the activity with
        // RESULT_OK.
        secondaryViewModel.getProfileState().observe(viewLifecycleOwner) { result ->
            when {
                result.isLoading -> {
                    setLoading(result.isLoading)
                }
                result.error.isNotEmpty() -> {
                    setLoading(result.isLoading)
                    showToast(R.string.authentication_failed)
                }
                result.userProfile != null -> {
                    setLoading(false)
                    finishWithResult()
                }
            }
        }
        // Acts only on states that are not loading. When milibri is present, a non-null evdarixId
        // is stored in PrefsStore and copied into the cached session profile, which is saved
        // again. The activity is finished even if that id is null. An error shows the failure
        // toast.
        secondaryViewModel.getEvdarixState().observe(viewLifecycleOwner, { result ->
            if (!result.isLoading) {
                if (result.milibri != null) {
                    if (result.milibri.evdarixId != null) {
                        val id = result.milibri.evdarixId
                        PrefsStore.putString("milibri_id", id)
                        UserSession.getProfile()?.apply {
                            this.profile.evdarixId = id
                            UserSession.saveProfile(this)
                        }
                    }

                    finishWithResult()
                } else if (result.error.isNotEmpty()) {
                    showToast(R.string.authentication_failed)
                }
            }
        })
    }


    /**
     * Checks the terms box first and stops with a disclaimer toast if it is unchecked. The `&&`
     * chain short-circuits, so validatePassword runs, and refreshes the indicators, only when both
     * names and the email are non-empty. The email format is not checked here; only the watcher's
     * error shows it.
     */
    private fun onRegisterClick(view: View) {
        if (!termsCheckBox.isChecked){
            showToast(R.string.terms_of_use_user_disclaimer)
        } else {

            if (!lastNameField.text.isNullOrEmpty() && !firstNameField.text.isNullOrEmpty() &&
                !emailField.text.isNullOrEmpty() && validatePassword(passwordField.text.toString())
            ) {
                // The analytics event is sent before the request, so it fires even if registration
                // later fails.
                trackAccountCreation()
                registerViewModel.register(
                    emailField.text.toString(),
                    passwordField.text.toString(),
                    firstNameField.text.toString(),
                    lastNameField.text.toString()
                )
                // The loading views are switched on right away, before the first loading state
                // reaches the observer.
                registerButton.setVisibility(View.GONE)
                loadingLayout.setVisibility(View.VISIBLE)
            }
        }
    }


    private fun onLoginClick(view: View) {
        // Launched from the activity, so the result for request code 2345 reaches the activity's
        // onActivityResult, not this fragment's.
        requireActivity().startActivityForResult(LoginActivity.createIntent(requireContext()), 2345)
    }

    private fun onSubscribeClick(view: View) {
        AppLinkHelper.showTermsOfUse(
            requireActivity(),
            12,
            "abonnement"
        )
    }

    private fun onInfoClick(view: View) {
        AppLinkHelper.showPrivacyPolicy(
            requireActivity(),
            12,
            "abonnement"
        )
    }

    /**
     * Sets "KEY_CONNECTED" to true in the result so the caller can tell that the user ended up
     * logged in.
     */
    private fun finishWithResult() {
        val intent = Intent()
        intent.putExtra("KEY_CONNECTED", true)
        requireActivity().setResult(Activity.RESULT_OK, intent)
        requireActivity().finish()
    }

    /**
     * Switches two views together: the progress bar and loading layout are shown while the
     * register label is hidden and the submit view disabled, and the reverse when loading is
     * false.
     */
    private fun setLoading(loading: Boolean) {
        if (loading){
            progressBar.visibility = View.VISIBLE
            submitButton.isEnabled = false
            registerButton.visibility = View.GONE
            loadingLayout.visibility = View.VISIBLE
        } else {
            progressBar.visibility = View.GONE
            submitButton.isEnabled = true
            registerButton.visibility = View.VISIBLE
            loadingLayout.visibility = View.GONE
        }
    }


    /**
     * Always reports not cancelled.
     */
    override fun isCancelled(): Boolean {
        return false
    }

    /**
     * Each watcher recomputes its field's error on every text change. Empty text sets the hint
     * string as the error, and non-empty text clears it, with the email also tested against
     * Patterns.EMAIL_ADDRESS.
     */
    private fun addTextWatchers(){
        lastNameField.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                if(!lastNameField.text.isNullOrEmpty()){
                    lastNameLayout.error = null

                }
                else {
                    lastNameLayout.error = requireActivity().getString(R.string.last_name)
                }
            }
            override fun afterTextChanged(s: Editable) {}
        })

        firstNameField.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                if(!firstNameField.text.isNullOrEmpty()){
                    firstNameLayout.error = null
                } else firstNameLayout.error = requireActivity().getString(R.string.register_first_name)
            }
            override fun afterTextChanged(s: Editable) {}
        })

        emailField.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                if (!emailField.text.isNullOrEmpty()) {
                    // A non-empty address that fails the platform email pattern, for example
                    // "a@b", gets the wrong-address error.
                    if (!Patterns.EMAIL_ADDRESS.matcher(emailField.text).matches()) {
                        emailLayout.error = requireActivity().getString(R.string.wrong_email_address)
                    } else {
                        emailLayout.error = null
                    }
                }
                else emailLayout.error = requireActivity().getString(R.string.email_address)
            }
            override fun afterTextChanged(s: Editable) {}
        })

        passwordField.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                // Called only for its side effects on the indicators and the layout error; the
                // boolean is dropped here.
                validatePassword(passwordField.text.toString())
            }
            override fun afterTextChanged(s: Editable) {}
        })
    }

    private fun showToast(@StringRes message: Int) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show()
    }

    /**
     * Returns true only when the password has at least 8 characters and contains an uppercase
     * letter, a lowercase letter, a digit and one of the listed special characters. An empty
     * password crosses every indicator. A short one updates only the length indicator. Otherwise,
     * each class found ticks its indicator.
     */
    private fun validatePassword(password: String): Boolean {
        if (password.isEmpty()) {
            updateUppercaseRule(false)
            updateLowercaseRule(false)
            updateLengthRule(false)
            updateDigitRule(false)
            updateSpecialRule(false)
            passwordLayout.error = requireActivity().getString(R.string.invalid_password)
            return false
        }

        if (password.length < 8) {
            passwordLayout.error = requireActivity().getString(R.string.invalid_password)
            updateLengthRule(false)
            return false;
        } else updateLengthRule(true)

        // The counter records how many rules have passed in order: 1 after length, then 2, 3 and 4
        // after uppercase, lowercase and digit. A class found while an earlier one is missing
        // resets it to 0. For "Abcdefg1!" the counter goes 1, 2, 3, 4 and the special character
        // returns true. For "abcdefgh" the lowercase step sees 1 and sets 0, so the method returns
        // false.
        var counter = 1;

        // uppercase
        val uppercasePattern = Regex(".*[A-Z].*")
        if (uppercasePattern.matches(password)) {
            updateUppercaseRule(true)
            counter = 2
        }

        // lowercase
        val lowercasePattern = Regex(".*[a-z].*")
        if (lowercasePattern.matches(password)) {
            updateLowercaseRule(true)
            if (counter != 2) {
                passwordLayout.error = requireActivity().getString(R.string.invalid_password)
                counter = 0
            } else counter = 3
        }

        // digit
        val digitPattern = Regex(".*[0-9].*")
        if (digitPattern.matches(password)) {
            updateDigitRule(true)
            if (counter != 3) {
                passwordLayout.error = requireActivity().getString(R.string.invalid_password)
                counter = 0
            } else counter = 4
        }

        // special character
        val specialPattern = Regex("^(?=.*[_.()\$&@/+=#£%'^!?:]).*${'$'}")
        if (specialPattern.matches(password)) {
            updateSpecialRule(true)
            // Success needs the counter at 4, meaning length, uppercase, lowercase and digit all
            // passed before the special character.
            if (counter == 4) {
                passwordLayout.error = null
                return true
            }
            passwordLayout.error = requireActivity().getString(R.string.invalid_password)
        } else if (counter == 5) {
            passwordLayout.error = null
            return true
        }
            // Every path that has not returned true ends here with the invalid-password error.
            passwordLayout.error = requireActivity().getString(R.string.invalid_password)
            return false
    }

    /**
     * Shows a green tick and dark green label when passed, or a red cross and label otherwise. The
     * failing branch also turns on the password visibility toggle. It returns the flag it was
     * given.
     */
    private fun updateUppercaseRule(isVisible: Boolean): Boolean {
        if (isVisible) {
            uppercaseIcon.setImageResource(R.drawable.ic_tick_green)
            uppercaseLabel.setTextColor(resources.getColor(R.color.dark_green))
        } else {
            uppercaseIcon.setImageResource(R.drawable.ic_cross)
            uppercaseLabel.setTextColor(resources.getColor(R.color.red))
            passwordLayout.setPasswordVisibilityToggleEnabled(true);
            return false
        }
        return true
    }

    /**
     * Same tick or cross handling as the uppercase indicator, applied to the lowercase views.
     */
    private fun updateLowercaseRule(isVisible: Boolean): Boolean {
        if (isVisible) {
            lowercaseIcon.setImageResource(R.drawable.ic_tick_green)
            lowercaseLabel.setTextColor(resources.getColor(R.color.dark_green))
        } else {
            lowercaseIcon.setImageResource(R.drawable.ic_cross)
            lowercaseLabel.setTextColor(resources.getColor(R.color.red))
            passwordLayout.setPasswordVisibilityToggleEnabled(true);
            return false
        }

        return true
    }

    /**
     * Same tick or cross handling, applied to the digit views.
     */
    private fun updateDigitRule(isVisible: Boolean): Boolean {
        if (isVisible) {
            digitIcon.setImageResource(R.drawable.ic_tick_green)
            digitLabel.setTextColor(resources.getColor(R.color.dark_green))
        } else {
            digitIcon.setImageResource(R.drawable.ic_cross)
            digitLabel.setTextColor(resources.getColor(R.color.red))
            passwordLayout.setPasswordVisibilityToggleEnabled(true);
            return false
        }

        return true
    }

    /**
     * Same tick or cross handling, applied to the special-character views.
     */
    private fun updateSpecialRule(isVisible: Boolean): Boolean {
        if (isVisible) {
            specialIcon.setImageResource(R.drawable.ic_tick_green)
            specialLabel.setTextColor(resources.getColor(R.color.dark_green))
        } else {
            specialIcon.setImageResource(R.drawable.ic_cross)
            specialLabel.setTextColor(resources.getColor(R.color.red))
            passwordLayout.setPasswordVisibilityToggleEnabled(true);
            return false
        }

        return true
    }

    /**
     * Unlike the other four indicators, the failing branch here leaves the password visibility
     * toggle alone.
     */
    private fun updateLengthRule(isVisible: Boolean): Boolean {
        return if (isVisible) {
            lengthIcon.setImageResource(R.drawable.ic_tick_green)
            lengthLabel.setTextColor(resources.getColor(R.color.dark_green))
            true
        } else {
            lengthIcon.setImageResource(R.drawable.ic_cross)
            lengthLabel.setTextColor(resources.getColor(R.color.red))
            false
        }
    }

    fun trackAccountCreation() {
        // The `!!` throws a NullPointerException if the tracker has no instance.
        val tracker = AnalyticsTracker.getInstance()!!

        // offerType may be null here when the arguments were given without "typeOffer".
        tracker.trackEvent(
            "abonnement_creation_compte_je_minscris",
            13,
            "page_abonnement_creation_compte",
            "creation_compte",
            offerType
        )
    }

    companion object {
        val tag: String = RegisterFragment::class.java.getSimpleName()

        /**
         * Stores the offer type in the arguments bundle so it is restored with the fragment and
         * read back in onCreate.
         */
        fun newInstance(typeOffer: String?) = RegisterFragment().apply {
            val data = Bundle().apply {
                putString("typeOffer", typeOffer)
            }
            arguments = data
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // get args
        if (arguments != null) {
            // Runs only when arguments exist, so the field default is kept for fragments built
            // without newInstance.
            offerType = requireArguments()?.getString("typeOffer")
        }
        setHasOptionsMenu(true);
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = inflater.inflate(R.layout.fragment_register, container, false)
        // Views are bound and observers registered here, while viewLifecycleOwner is available to
        // the observe calls in bindViews.
        bindViews(view)
        return view
    }

    /**
     * Records an analytics action, not an event, with the same page, category and offer type as
     * the creation event but with code 12. Like trackAccountCreation, it throws if the tracker has
     * no instance.
     */
    override fun cancel() {

           val tracker = AnalyticsTracker.getInstance()!!

            tracker.trackAction(
                "abonnement_creation_compte",
                12,
                "page_abonnement_creation_compte",
                "creation_compte",
                offerType)

    }

}
