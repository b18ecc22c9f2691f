/*
 * Registers a user by sending the email, password and names as a JSON payload through the mail use
 * case. It publishes loading, success or error states to registerState. On success, the returned
 * token and the time it was saved go to PrefsStore, and the account and password go to Hawk,
 * before the success state is posted.
 */
package app.auth3

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.livedata.PulseTokenLiveData
import app.livedata.WebFgUserLiveData
import app.log.Log2
import app.user.usecase.GetProfileUseCase
import app.user.usecase.GetUserUseCase
import app.user.usecase.LoginWithMailUseCase
import app.util.PrefsStore
import app.viewmodel.DisposableViewModel
import com.google.gson.JsonObject
import com.orhanobut.hawk.Hawk
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.schedulers.Schedulers

class RegisterViewModel(
    private val registerUseCase: LoginWithMailUseCase,
    private val getWebFgTokenUseCase: GetUserUseCase,
    private val getUserProfileUseCase: GetProfileUseCase,
) : DisposableViewModel() {

    /**
     * Each emission is a new PulseTokenLiveData, and the field that is filled (isLoading,
     * userPulseToken or error) tells observers which phase the request is in.
     */
    private val _registerState = MutableLiveData<PulseTokenLiveData>()
    val registerState: LiveData<PulseTokenLiveData>
        get() = _registerState
    private val profileState = MutableLiveData<WebFgUserLiveData>()

    fun register(
        email: String,
        password: String,
        firstName: String,
        lastName: String,
    ) {
        val payload = JsonObject().apply {
            addProperty("email", email)
            addProperty("password", password)
            addProperty("firstName", firstName)
            addProperty("lastName", lastName)
        }
        // The request runs on the io scheduler, and results come back on the main thread because a
        // LiveData value may only be set there.
        registerUseCase.loginWithMail(payload, email, password)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnSubscribe {
                // doOnSubscribe runs on the thread that calls subscribeBy, so register must be
                // called from the main thread for this setter to work.
                _registerState.value = PulseTokenLiveData(isLoading = true)
            }
            .subscribeBy(onSuccess = {
                run {
                    Log2.info("getPulseToken")
                    PrefsStore.putString("pulse_token", it.token)
                    // This stores the current time at the moment of saving, not a computed expiry
                    // time.
                    PrefsStore.putLong("pulse_token_expire", System.currentTimeMillis())
                    Hawk.put("USER_PASSWORD", password)
                    Hawk.put("USER_ACCOUNT", email)
                    _registerState.value = PulseTokenLiveData(userPulseToken = it)
                }
            }, onError = {
                Log2.debug(it.localizedMessage)
                _registerState.value = PulseTokenLiveData(error = "Connection cannot established")
            })
            .addTo()
    }

}
