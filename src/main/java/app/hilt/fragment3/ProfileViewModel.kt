/*
 * loadProfile publishes on the calling thread first. It then runs the fetch on the io scheduler
 * and delivers the result on the main thread, where session storage and the LiveData are updated
 * together.
 */
package app.hilt.fragment3

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.log.Log2
import app.user.model.UserProfile
import app.user.usecase.GetProfileUseCase
import app.util.UserSession
import app.viewmodel.DisposableViewModel
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.schedulers.Schedulers

/**
 * The profile tab: the stored profile at once, then, for a signed-in user, the profile fetched
 * again from the account API and stored.
 */
class ProfileViewModel(private val getProfileUseCase: GetProfileUseCase) : DisposableViewModel() {

    private val profileState = MutableLiveData<UserProfile?>()
    val profileLiveData: LiveData<UserProfile?> = profileState

    fun loadProfile() {
        val stored = UserSession.getProfile()
        // This uses value, not postValue, so loadProfile has to be called on the main thread.
        profileState.value = stored
        // A missing or signed-out profile stops here, with no network call.
        if (stored == null || !stored.isLoggedIn) return
        addDisposable(
            getProfileUseCase.getProfile()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeBy(onError = { Log2.error(it) }, onSuccess = {
                    UserSession.saveProfile(it)
                    profileState.value = it
                })
        )
    }
}
