/*
 * Runs the sign-in and token requests through the injected use cases on the IO scheduler and
 * handles their results on the main thread, publishing three Boolean LiveData flags for the global
 * token, user token and login. A successful login stores the pulse token and the credentials in
 * Hawk, then requests the user token and loads the profile. loadProfileWithRetry falls back to
 * login with the stored credentials when the profile request fails. Each loaded profile goes
 * through cacheProfile, which authenticates against the paper cache, reports to BatchProfile and
 * saves the session. Every subscription is handed to addDisposable.
 */
package app.flags2

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.analytics2.BatchProfile
import app.bookmarkservice.BookmarkService
import app.bookmarks.BookmarkListUseCase
import app.items.RepositoryWrapper
import app.log.Log2
import app.paper.PaperRepository
import app.user.model.UserProfile
import app.user.usecase.GetProfileUseCase
import app.user.usecase.GetUserUseCase
import app.user.usecase.LoginUseCase
import app.util.PrefsStore
import app.util.UserSession
import app.viewmodel.DisposableViewModel
import com.orhanobut.hawk.Hawk
import com.welrenia.android.app.BaseApplication
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.schedulers.Schedulers
import java.io.File

/**
 * View model handling the global, user and login tokens and caching of the user profile.
 */
class LoginViewModel(
    private val getGlobalTokenUseCase: RepositoryWrapper,
    private val loginUseCase: LoginUseCase,
    private val getWebFgTokenUseCase: GetUserUseCase,
    private val getUserProfileUseCase: GetProfileUseCase,
    private val getUserBookmarks: BookmarkListUseCase
) : DisposableViewModel() {

    /**
     * Set to true on both success and error, so it signals that the global token request finished,
     * not that it succeeded.
     */
    private val globalTokenLiveData = MutableLiveData<Boolean>()
    val globalTokenState: LiveData<Boolean> = globalTokenLiveData

    /**
     * Only ever set to true, on success; a failed request leaves it unchanged.
     */
    private val userTokenLiveData = MutableLiveData<Boolean>()
    val userTokenState: LiveData<Boolean> = userTokenLiveData

    private val loginLiveData = MutableLiveData<Boolean>()
    val loginState: LiveData<Boolean> = loginLiveData

    /**
     * Gives observers a value before any request runs; login errors set it back to false.
     */
    init {
        //Initial state.
        loginLiveData.value = false
    }

    /**
     * On error, login runs only if both the account and the password are stored. A successful
     * login calls loadUserProfile, not this method, so a failing profile request cannot loop.
     * login itself never sets loginState to true; only this success path does.
     */
    fun loadProfileWithRetry() {
        val profileSubscription =
            getUserProfileUseCase.getProfile().subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribeBy(
        onError = {
            // Profile unavailable: log in again with the stored credentials
            val account = Hawk.get<String>("USER_ACCOUNT")
            val password = Hawk.get<String>("USER_PASSWORD")
            if (account != null && password != null) login(account, password)

        }, onSuccess = {
                    loginLiveData.value = true
                    val password = Hawk.get<String>("USER_PASSWORD")
                    if (password != null) cacheProfile(it, password)
                })
        addDisposable(profileSubscription)
    }

    private fun cacheProfile(profile: UserProfile, password: String) {
        // A new repository over cacheDir/paperCache is created on every call.
        val paperRepository = PaperRepository(File(BaseApplication.instance.cacheDir, "paperCache"))
        // Errors from authenticate are ignored; on success only the returned id is stored, under
        // milibri_id.
        val disposable = paperRepository.authenticate(profile.profile.id, password)
            .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribeBy(
            onError =  {
            },
            onSuccess = {
                PrefsStore.putInt("milibri_id", it.id)
            }
        )
        addDisposable(disposable)
        BatchProfile.identifyUser(profile.profile.number.toString())
        // Takes the first permission with the matching key; when none matches, the subscription
        // update is skipped.
        val plan = profile.userPermissionFromStore.firstOrNull {
            it.key == "le:inv0f"
        }

        if (plan != null) BatchProfile.updateSubscription(plan.id, profile)
        // Runs right after the authenticate request is subscribed, without waiting for its result.
        UserSession.saveProfile(profile)
    }

    /**
     * Only the bookmark ids are passed on; on error the message is logged and setBookmarks is not
     * called.
     */
    fun loadBookmarks() {
        val bookmarkSubscription =
            getUserBookmarks
                .getBookmarks()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeBy(onError = {
                    Log2.broadcaster.debug("getBookmarks: ${it.localizedMessage}")
                }, onSuccess = {
                    BookmarkService.getInstance().setBookmarks(it.map { it.id })
                })
        addDisposable(bookmarkSubscription)
    }

    /**
     * Returns the disposable from addDisposable, so the caller can also cancel the request. On
     * success the expire key receives the time of the fetch.
     */
    fun fetchGlobalToken(): Disposable {
        return addDisposable(
            getGlobalTokenUseCase
                .getItems()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeBy(onError = {
                    globalTokenLiveData.value = true
                    Log2.broadcaster.debug("getGlobalToken: ${it.localizedMessage}")
                }, onSuccess = {
                    Log2.broadcaster.debug("Token here")
                    globalTokenLiveData.value = true
                    PrefsStore.putString("global_token", it.accessToken)
                    PrefsStore.putLong("global_token_expire", System.currentTimeMillis())
                })
        )
    }

    /**
     * Unlike loadProfileWithRetry, it neither changes loginState nor retries, and errors are
     * dropped silently.
     */
    private fun loadUserProfile() {
        val profileSubscription =
            getUserProfileUseCase
                .getProfile()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeBy(onError = {
                }, onSuccess = {
                    Log2.broadcaster.info("userProfile $it")
                    val password = Hawk.get<String>("USER_PASSWORD")
                    if (password != null) cacheProfile(it, password)
                })
        addDisposable(profileSubscription)
    }

    /**
     * The expire key holds the time the token was stored. Errors are only logged and
     * userTokenState is left unchanged.
     */
    fun fetchUserToken() {
        val disposable =
            getWebFgTokenUseCase
                .getUser()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeBy(onError = {
                    Log2.broadcaster.debug("Error requesting token ${it.localizedMessage}")
                }, onSuccess = {
                    PrefsStore.putString("user_token", it.token)
                    PrefsStore.putLong("user_token_expire", System.currentTimeMillis())
                    userTokenLiveData.value = true
                })
        addDisposable(disposable)
    }

    /**
     * Credentials are sent as a map with the keys email and password. On success the password is
     * written to Hawk before loadUserProfile runs, because loadUserProfile reads USER_PASSWORD to
     * decide whether to call cacheProfile.
     */
    fun login(email: String, password: String) {
        val loginQuery = mapOf("email" to email, "password" to password)
        val subscription =
            loginUseCase
                .login(loginQuery)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeBy(
                    onError = { loginLiveData.value = false },
                    onSuccess = {
                        PrefsStore.putString("pulse_token", it.token)
                        PrefsStore.putLong("pulse_token_expire", System.currentTimeMillis())
                        Hawk.put("USER_PASSWORD", password)
                        Hawk.put("USER_ACCOUNT", email)
                        fetchUserToken()
                        loadUserProfile()
                    }
                )
        addDisposable(subscription)
    }

}
