/*
 * Exposes account deletion and logout to the settings screen through LiveData. deleteUser runs the
 * delete call on an IO thread and delivers the outcome on the main thread as a UserDeleteLiveData.
 * The outcome carries either the returned flag or a fixed error text. logout wipes the analytics
 * identity, stored tokens and session, then sets loggedOut to true. logoutDone sets it back to
 * false.
 */
package app.about

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.analytics2.BatchProfile
import app.livedata.PulseTokenLiveData
import app.livedata.UserDeleteLiveData
import app.livedata.UserProfileLiveData
import app.livedata.WebFgUserLiveData
import app.user.usecase.DeleteUserUseCase
import app.util.PrefsStore
import app.util.SettingsPrefs
import app.util.UserSession
import app.viewmodel.DisposableViewModel
import com.welrenia.android.app.BaseApplication
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.schedulers.Schedulers
import kotlinx.coroutines.launch

class SettingsViewModel constructor(
    private val deleteUserUseCase: DeleteUserUseCase
) : DisposableViewModel() {

    val loadingState = MutableLiveData<PulseTokenLiveData>()

    val errorState = MutableLiveData<WebFgUserLiveData>()

    val messageState = MutableLiveData<UserProfileLiveData>()

    /**
     * Private and mutable so only this ViewModel writes it; loggedOutLiveData hands the screen a
     * read-only view.
     */
    private val loggedOut = MutableLiveData<Boolean>()

    val loggedOutLiveData: LiveData<Boolean>
        get() = loggedOut

    private val uiState = MutableLiveData<UserDeleteLiveData>()
    val uiStateLiveData: LiveData<UserDeleteLiveData>
        get() = uiState

    fun deleteUser() {
        // The subscription is passed to addTo rather than dropped; on error the throwable is
        // discarded and observers only receive the fixed text, so the cause never reaches the UI.
        addTo(
            deleteUserUseCase.deleteAccount()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeBy(
                    onSuccess = {
                        uiState.value = UserDeleteLiveData(isDeleted = it)
                    },
                    onError = {
                        uiState.value = UserDeleteLiveData(error = "Une erreur est apparue.")
                    }
                )
        )
    }


    /**
     * Sets loggedOut only after the analytics identity, stored tokens, session and favourite list id
     * are cleared, so observers reacting to true never see half-cleared state. viewModelScope runs
     * on the main thread, as setting LiveData.value requires.
     */
    fun logout() {
        viewModelScope.launch {
            BatchProfile.identifyUser(null)
            BatchProfile.setAnonymousAccount()
            BatchProfile.clearPossession()
            PrefsStore.remove("pulse_token")
            PrefsStore.remove("pulse_token_expire")
            PrefsStore.remove("user_token")
            PrefsStore.remove("user_token_expire")
            UserSession.clear()
            SettingsPrefs.setWatchListFavoriteId(-1)
            BaseApplication.getInstance().rebuildWelredor(true)
            loggedOut.value = true
        }
    }

    /**
     * LiveData replays its last value to each new observer, so leaving the flag true would make a
     * re-attached screen react to the same logout again.
     */
    fun logoutDone() {
        viewModelScope.launch {
            loggedOut.value = false
        }
    }
}
