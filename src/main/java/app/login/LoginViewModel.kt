/*
 * Drives the login screen's network actions and exposes each one's progress, error or result to
 * the UI as LiveData. Every public action follows the same path: post a loading value, run a use
 * case or repository call on the io scheduler, and deliver the outcome on the main thread. It then
 * posts either an error message or the result, sometimes also writing tokens or ids to PrefsStore.
 * Each subscription is passed to addDisposable on the DisposableViewModel base. The private
 * MutableLiveData fields are written only here and read through the getters or the read-only
 * properties.
 */
package app.login

import android.content.Context

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import app.analytics2.BatchProfile
import app.billing.BillingProcessor
import app.livedata.ForgotPasswordMailLiveData
import app.livedata.MilibriLiveData
import app.livedata.PulseTokenLiveData
import app.livedata.ReconciliationSubLiveData
import app.livedata.UserProfileLiveData
import app.livedata.WebFgUserLiveData
import app.log.Log2
import app.user.model.UserProfile
import app.paper.PaperRepository
import app.user.usecase.ForgotPasswordUseCase
import app.user.usecase.GetProfileUseCase
import app.user.usecase.GetUserUseCase
import app.user.usecase.LoginUseCase
import app.util.PrefsStore
import app.util.UserSession
import app.viewmodel.DisposableViewModel

import com.welrenia.android.R
import com.welrenia.android.app.BaseApplication

import com.orhanobut.hawk.Hawk

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.schedulers.Schedulers

import java.io.File
import java.net.UnknownHostException

/**
 * The four use cases are injected; only PaperRepository is built inside the class, once per call.
 */
class LoginViewModel(
    private val loginUseCase: LoginUseCase,
    private val getWebFgTokenUseCase: GetUserUseCase,
    private val getUserProfileUseCase: GetProfileUseCase,
    private val forgotPasswordUseCase: ForgotPasswordUseCase
) : DisposableViewModel() {

    /**
     * Each state holder is posted in one of three shapes: a loading flag built with true, an error
     * message, or a payload. In every method here a loading value is followed by exactly one error
     * or payload.
     */
    private val loginState = MutableLiveData<PulseTokenLiveData>()
    private val tokenState = MutableLiveData<WebFgUserLiveData>()
    private val profileState = MutableLiveData<UserProfileLiveData>()
    private val evdarixState = MutableLiveData<MilibriLiveData>()
    private val forgotPasswordState = MutableLiveData<ForgotPasswordMailLiveData>()

    val forgotPasswordLiveData: LiveData<ForgotPasswordMailLiveData> = forgotPasswordState

    /**
     * Never receives a loading value, because checkSession posts only outcomes here.
     */
    private val tokenResult = MutableLiveData<ReconciliationSubLiveData>()

    fun getEvdarixState(): LiveData<MilibriLiveData> {
        return evdarixState
    }

    /**
     * Starts the authentication asynchronously and then, without waiting for its result,
     * identifies the user for analytics, forwards a matching subscription, runs the billing check
     * and saves the profile. Those later steps therefore run even when the authentication fails.
     */
    fun authenticateEvdarix(context: Context, user: UserProfile, password: String) {
        evdarixState.postValue(MilibriLiveData(true))

        // A new PaperRepository over a "paperCache" directory in the app cache is created on every
        // call. On success the returned id is stored under "milibri_id". An UnknownHostException
        // yields the no-connection text, and any other error yields the default message.
        val disposable = PaperRepository(File(context.cacheDir, "paperCache")).authenticate(user.profile.username, password)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy(
                onError = {
                    var message = context.getString(R.string.error_default_message)
                    if (it is UnknownHostException) message =
                        context.getString(R.string.error_no_connection)
                    evdarixState.postValue(MilibriLiveData(error = message))
                },
                onSuccess = {
                    evdarixState.postValue(MilibriLiveData(milibri = it))
                    PrefsStore.putInt("milibri_id", it.id)
                })
        addDisposable(disposable)

        BatchProfile.identifyUser(user.profile.id.toString())
        // Forward the matching subscription, if any, to the analytics profile
        val subscription = user.subscriptions.find { it.code == "le:inv0f" }
        // find returns the first subscription with that code, or null. A null subscription or a
        // null reference skips the analytics update.
        subscription?.let { subscription ->
            subscription.reference?.let { it1 -> BatchProfile.updateSubscription(it1, user) }
        }
        BillingProcessor.getInstance().checkSubscriptionPurchased(false)
        // Persists the profile passed in by the caller, not one fetched from the server.
        UserSession.saveProfile(user)
    }

    fun getProfileState(): LiveData<UserProfileLiveData> {
        return profileState
    }

    /**
     * On success the fetched profile is saved to UserSession before it is posted, so an observer
     * reacting to the payload can already read it from the session.
     */
    fun fetchUserProfile(context: Context) {
        profileState.postValue(UserProfileLiveData(true))

        val disposable = getUserProfileUseCase
            .getProfile()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy(
                onError = {
                    var message = context.getString(R.string.error_default_message)
                    if (it is UnknownHostException) message =
                        context.getString(R.string.error_no_connection)
                    profileState.postValue(UserProfileLiveData(error = message))
                },
                onSuccess = {
                    UserSession.saveProfile(it)
                    profileState.postValue(UserProfileLiveData(userProfile = it))
                })
        addDisposable(disposable)
    }

    fun getTokenState(): LiveData<WebFgUserLiveData> {
        return tokenState
    }

    /**
     * Errors other than UnknownHostException report authorization failure rather than the default
     * message. The "user_token_expire" key receives the current time at the moment of saving, not
     * a value taken from the token.
     */
    fun fetchToken(context: Context) {
        tokenState.postValue(WebFgUserLiveData(true))

        val disposable = getWebFgTokenUseCase
            .getUser()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy(
                onError = {
                    var message = context.getString(R.string.error_authorization_failed)
                    if (it is UnknownHostException) message =
                        context.getString(R.string.error_no_connection)
                    tokenState.postValue(WebFgUserLiveData(error = message))
                },
                onSuccess = {
                    tokenState.postValue(WebFgUserLiveData(token = it))
                    PrefsStore.putString("user_token", it.token)
                    PrefsStore.putLong("user_token_expire", System.currentTimeMillis())
                })
        addDisposable(disposable)
    }

    fun getLoginState(): LiveData<PulseTokenLiveData> {
        return loginState
    }

    /**
     * On success the pulse token and its save time go to PrefsStore, and the email and password go
     * to Hawk. After that, rebuildWelredor(false) is called on the application instance.
     */
    fun login(context: Context, email: String, password: String) {
        Log2.debug("Here: $email")
        // The keys "email" and "password" are passed to the use case exactly as written here.
        val form = mapOf(
            "email" to email,
            "password" to password
        )

        val disposable = loginUseCase.login(form)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnSubscribe { loginState.postValue(PulseTokenLiveData(true)) }
            .subscribeBy(
                onError = {
                    var message = context.getString(R.string.error_authorization_failed)
                    if (it is UnknownHostException) message =
                        context.getString(R.string.error_no_connection)
                    loginState.postValue(PulseTokenLiveData(error = message))
                },
                onSuccess = {
                    loginState.postValue(PulseTokenLiveData(userPulseToken = it))
                    PrefsStore.putString("pulse_token", it.token)
                    PrefsStore.putLong("pulse_token_expire", System.currentTimeMillis())
                    Hawk.put("USER_PASSWORD", password)
                    Hawk.put("USER_ACCOUNT", email)
                    BaseApplication.getInstance()
                        .rebuildWelredor(false)
                })
        addDisposable(disposable)
    }

    /**
     * Read-only view of tokenResult, which only checkSession fills.
     */
    val tokenLiveData: LiveData<ReconciliationSubLiveData> = tokenResult

    /**
     * The error text is a fixed string rather than a string resource, and the success value is
     * posted as isSynchroSucceed.
     */
    fun checkSession() {
        val disposable = loginUseCase.checkSession()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy(
                onError = {
                    tokenResult.postValue(ReconciliationSubLiveData(error = "Cannot retrieve token"))
                },
                onSuccess = {
                    tokenResult.postValue(ReconciliationSubLiveData(isSynchroSucceed = it))
                }
            )
        addDisposable(disposable)
    }

    /**
     * Posts loading, then either isSent = true or a fixed error string. The email is sent to the
     * use case without any check here.
     */
    fun sendPasswordReset(email: String) {
        forgotPasswordState.postValue(ForgotPasswordMailLiveData(true))

        val disposable = forgotPasswordUseCase
            .requestPasswordReset(email)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy(
                onError = {
                    forgotPasswordState.postValue(ForgotPasswordMailLiveData(error = "Cannot send the mail"))
                },
                onSuccess = {
                    forgotPasswordState.postValue(ForgotPasswordMailLiveData(isSent = true))
                })
        addDisposable(disposable)
    }
}
