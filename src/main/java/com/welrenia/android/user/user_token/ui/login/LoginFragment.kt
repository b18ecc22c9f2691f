/*
 * Runs the login screen: the login button starts a chain of LoginViewModel calls, and each
 * LiveData observer starts the next call when its state reports success. Errors in the login,
 * token and profile steps show a toast and stop the chain. A failed favorite-id load and a failed
 * session check still move on to the end. The Evdarix step writes its id into PrefsStore and
 * UserSession.profile, and later steps read that profile to decide whether to run checkSession or
 * finish. The run ends in finishWithConnected, which returns RESULT_OK to the host activity.
 */
package com.welrenia.android.user.user_token.ui.login

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.graphics.PorterDuff
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.ProgressBar
import android.widget.TextView
import android.widget.Toast

import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer

import com.google.android.material.textfield.TextInputLayout
import com.welrenia.android.R
import com.welrenia.android.app.BaseApplication
import com.welrenia.android.user.user_token.ui.register.RegistrationActivity

import app.analytics2.AnalyticsTracker
import app.dialogs2.DismissDialog
import app.dialogs2.ForgotPasswordDialog
import app.login.HiltLoginFragment
import app.login.LoginViewModel
import app.session.Cancellable
import app.ui.listener.WalletEditDialog
import app.util.PrefsStore
import app.util.UserSession
import app.watchlist3.WatchListViewModel3

/**
 * Login screen. A successful login runs a fixed chain: login, token, profile, Evdarix
 * authentication, favorite id, optional session check, then the activity finishes as connected.
 */
class LoginFragment : HiltLoginFragment(), Cancellable, ForgotPasswordDialog.ForgotPasswordListener {

    /**
     * Taken from the host activity in onCreate and used by both dialog show calls, so it is null
     * until onCreate has run.
     */
    private var fragmentManager: FragmentManager? = null

    /**
     * Both ViewModels are scoped to this fragment. WatchListViewModel3 is used only for the
     * favorite-id step.
     */
    private val loginViewModel : LoginViewModel by viewModels()
    private val watchListViewModel by viewModels<WatchListViewModel3>()

    /**
     * The view fields are assigned in setupViews. The later !! reads assume onCreateView has
     * already run.
     */
    private var coordinatorLayout: CoordinatorLayout? = null
    private var emailInput: EditText? = null
    private var passwordInput: EditText? = null
    private var emailLayout: TextInputLayout? = null
    private var passwordLayout: TextInputLayout? = null
    private var progressBar: ProgressBar? = null
    private var loginButton: Button? = null
    private var registerButton: Button? = null

    companion object {
        val TAG = LoginFragment::class.java.simpleName

        fun getTag(): String {
            return TAG
        }

        /**
         * Creates the fragment with an empty argument Bundle, so no argument is read anywhere.
         */
        fun newInstance(): LoginFragment {
            val args = Bundle()
            val fragment = LoginFragment()
            fragment.arguments = args
            return fragment
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setHasOptionsMenu(true)
        fragmentManager = requireActivity().supportFragmentManager
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.fragment_login, container, false)
        setupViews(view)
        return view
    }

    /**
     * If a stored profile exists and reports isNetworkReachable, the activity closes without
     * setting a result, so returning to an already logged-in screen does not show the form.
     */
    override fun onResume() {
        super.onResume()

        val subscription = UserSession.profile
        if (null != subscription && subscription.isNetworkReachable) {
            requireActivity().finish()
        }
    }

    @SuppressLint("SetTextI18n")
    private fun setupViews(view: View) {

        requireActivity().findViewById<TextView>(R.id.f_toolbar_text).setText(R.string.profile)

        coordinatorLayout = view.findViewById(R.id.coordinatorlayout)
        emailInput = view.findViewById(R.id.email_input)
        passwordInput = view.findViewById(R.id.password_input)
        progressBar = view.findViewById(R.id.progress_bar)
        emailLayout = view.findViewById(R.id.email_layout)
        passwordLayout = view.findViewById(R.id.password_layout)

        loginButton = view.findViewById(R.id.login_button)
        // The fields are passed to login exactly as typed, empty strings included. No check
        // happens in this fragment.
        loginButton!!.setOnClickListener {
            val cxt = requireContext()
            val email = emailInput!!.text.toString()
            val password = passwordInput!!.text.toString()

            loginViewModel.login(cxt, email, password)
        }

        registerButton = view.findViewById(R.id.register_button)
        // Starts RegistrationActivity through the host activity with request code 1234, plays a
        // slide-from-bottom transition, then finishes the host activity straight away.
        registerButton!!.setOnClickListener {
            if (activity != null) {
                val intent: Intent = RegistrationActivity.createIntent(requireContext(), "offre_abo_privilege_1mois")
                requireActivity().startActivityForResult(intent, 1234)
                requireActivity().overridePendingTransition(R.anim.slide_from_bottom_out, android.R.anim.fade_out)
                requireActivity().finish()
            }
        }

        val tvForgotPass : View = view.findViewById(R.id.tv_forgot_pass)
        tvForgotPass.setOnClickListener {
            showForgotPasswordDialog()
        }

        // The branches are tested in order: a loading state only toggles the spinner even if it
        // also holds an error, and an error is handled before any result.
        loginViewModel.getLoginState().observe(viewLifecycleOwner, Observer { state ->
            when {
                state.isLoading -> {
                    setLoadingState(state.isLoading)
                }
                state.error.isNotEmpty() -> {
                    setLoadingState(state.isLoading)
                    val error = requireContext().getString(R.string.error_connection)
                    showToast(error)
                }
                // A non-null userPulseToken hands off to fetchToken, whose result arrives in the
                // token observer below.
                state.userPulseToken != null -> {
                    setLoadingState(state.isLoading)
                    loginViewModel.fetchToken(requireContext())
                }
            }
        })

        loginViewModel.getTokenState().observe(viewLifecycleOwner, Observer { state ->
            when {
                state.isLoading -> {
                    setLoadingState(state.isLoading)
                }
                state.error.isNotEmpty() -> {
                    setLoadingState(state.isLoading)
                    val error = requireContext().getString(R.string.error_connection)
                    showToast(error)
                }
                state.token != null -> {
                    setLoadingState(state.isLoading)
                    loginViewModel.fetchUserProfile(requireContext())
                }
            }
        })

        loginViewModel.getProfileState().observe(viewLifecycleOwner, Observer { state ->
            when {
                state.isLoading -> {
                    setLoadingState(state.isLoading)
                }
                state.error.isNotEmpty() -> {
                    setLoadingState(state.isLoading)
                    val error = requireContext().getString(R.string.error_connection)
                    showToast(error)
                }
                // The spinner is turned off here and not again in the Evdarix step. The password
                // is read again from the input at this moment, so any text edited since the click
                // is what gets sent.
                state.userProfile != null -> {
                    setLoadingState(false)
                    val password = passwordInput!!.text.toString()
                    loginViewModel.authenticateEvdarix(requireContext(), state.userProfile, password)
                }
            }
        })

        // The result of sendPasswordReset arrives here. isSent is tested before error, so a state
        // with both shows the dismiss dialog rather than the toast.
        loginViewModel.forgotPasswordLiveData.observe(viewLifecycleOwner, Observer { state ->
            when {
                state.isLoading -> {
                }
                state.isSent -> {
                    showDismissDialog()
                }
                state.error.isNotEmpty() -> {
                    val error: String = requireContext().getString(R.string.error_forgot_password)
                    showToast(error)
                }
            }
        })

        // This observer never calls setLoadingState. An error shows a toast and the chain stops
        // here.
        loginViewModel.getEvdarixState().observe(viewLifecycleOwner, Observer { state ->
            when {
                state.isLoading -> {
                }
                state.milibri != null  -> {
                    val milibriId: String? = state.milibri.evdarixId

                    // A null evdarixId skips both saves, but loadFavoriteId still runs below. A
                    // non-null id is stored under "milibri_id" and also on the current session
                    // profile, which is then persisted.
                    if (milibriId != null) {
                        PrefsStore.putString("milibri_id", milibriId)
                        val currentUser = UserSession.profile
                        if (currentUser != null) {
                            currentUser.profile.evdarixId = milibriId
                            UserSession.saveProfile(currentUser)
                        }
                    }

                    watchListViewModel.loadFavoriteId()
                }
                state.error.isNotEmpty() -> {
                    val error: String = requireContext().getString(R.string.error_connection)
                    showToast(error)
                }
            }
        })

        // Receives the result of checkSession. An error still finishes as connected. A non-null
        // isSynchroSucceed is copied onto the stored profile before finishing.
        loginViewModel.tokenLiveData.observe(viewLifecycleOwner, Observer { state ->
            when {
                state.isLoading -> { }
                state.error.isNotEmpty() -> {
                    finishWithConnected()
                }
                state.isSynchroSucceed != null -> {
                    val user = UserSession.profile
                    if (user != null) {
                        user.isSynchroDone = state.isSynchroSucceed
                        UserSession.saveProfile(user)
                    }

                    finishWithConnected()
                }
            }
        })

        // Success and error both go on to checkSynchro, so a failed favorite load does not block
        // login.
        watchListViewModel.favoriteIdStateFlow.observe(viewLifecycleOwner, Observer { state ->
            when {
                state.isLoading -> {}
                state.favoriteId != null -> {
                    checkSynchro()
                }
                state.error.isNotEmpty() -> {
                    checkSynchro()
                }
            }
        })

    }

    private fun showToast(message: String) {
        Toast.makeText(requireContext(), message, Toast.LENGTH_LONG).show()
    }

    /**
     * While loading, the button is disabled and tinted grey_dark through a MULTIPLY color filter.
     * Otherwise it is re-enabled and tinted colorAccent. Colors come from the application context,
     * not the fragment.
     */
    private fun setLoadingState(isLoading: Boolean) {
        if (isLoading) {
            progressBar!!.visibility = View.VISIBLE
            loginButton!!.isEnabled = false
            loginButton!!.background.setColorFilter(ContextCompat.getColor(BaseApplication.getAppContext(), R.color.grey_dark),
                    PorterDuff.Mode.MULTIPLY)
        } else {
            progressBar!!.visibility = View.GONE
            loginButton!!.isEnabled = true
            loginButton!!.background.setColorFilter(ContextCompat.getColor(BaseApplication.getAppContext(), R.color.colorAccent),
                    PorterDuff.Mode.MULTIPLY)
        }
    }

    /**
     * Sets RESULT_OK with a KEY_CONNECTED extra set to true, then closes the host activity.
     */
    fun finishWithConnected() {
        val data = Intent()
        data.putExtra("KEY_CONNECTED", true)
        requireActivity().setResult(Activity.RESULT_OK, data)
        requireActivity().finish()
    }

    /**
     * If there is no session profile, neither branch runs and the screen stays open with no result
     * set. When isReadyForSync is true, checkSession runs and its answer comes back through
     * tokenLiveData, which finishes the activity.
     */
    fun checkSynchro() {

        val subscription = UserSession.profile

        if (subscription != null) {

            val needSynchro = subscription.isReadyForSync

            if (needSynchro) {
                Log.e("Synchroooooo", "needSynchro : oui")
                loginViewModel.checkSession()

            } else {
                Log.e("Synchroooooo", "needSynchro : non")
                finishWithConnected()
            }
        }
    }

    /** Dialog mot de passe oublié **/

    fun showForgotPasswordDialog() {
        // The analytics event is sent before the dialog is created, so it is recorded on every
        // tap.
        trackForgotPasswordClick()
        val dialog = ForgotPasswordDialog.newInstance()
        // Setting this fragment as the target lets the dialog call back forgotPassword through the
        // ForgotPasswordListener interface.
        dialog.setTargetFragment(this, 0)
        dialog.show(fragmentManager!!, WalletEditDialog.TAG)
    }

    fun showDismissDialog() {
        val dialog = DismissDialog.newInstance()

        dialog.setTargetFragment(this, 0)
        dialog.show(fragmentManager!!, DismissDialog.TAG)
    }

    /**
     * Sends the "mot_de_passe_oublie" event in category "authentification" with value 14 and an
     * empty fourth argument.
     */
    fun trackForgotPasswordClick() {
        val category = "authentification"
        val label = "mot_de_passe_oublie"
        val value = 14
        AnalyticsTracker.instance!!.trackEvent(label, value, category, "")
    }

    /**
     * A null email is ignored. Otherwise sendPasswordReset runs and its result comes back through
     * forgotPasswordLiveData.
     */
    override fun forgotPassword(email: String?) {
        if (email != null) {
            loginViewModel.sendPasswordReset(email)
        }
    }

    /**
     * Always false, so callers of Cancellable never see this fragment as cancelled.
     */
    override fun isCancelled(): Boolean {
        return false
    }

    /**
     * Only sends the "connexion" analytics event. It does not stop any step of the login chain.
     */
    override fun cancel() {
        val category = "authentification"
        val label = "connexion"
        val value = 14
        AnalyticsTracker.instance!!.trackEvent(label, value, category, "")
    }
}
