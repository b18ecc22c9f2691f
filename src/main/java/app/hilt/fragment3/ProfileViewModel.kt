package app.hilt.fragment3

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.livedata.UserProfileLiveData
import app.user.usecase.GetProfileUseCase
import app.util.UserSession
import app.viewmodel.DisposableViewModel
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.schedulers.Schedulers

/**
 * The profile tab's account: the session's, refreshed from the server while an account is signed
 * in, so rights changed elsewhere show up.
 */
class ProfileViewModel(private val getProfileUseCase: GetProfileUseCase) : DisposableViewModel() {

    private val profileState = MutableLiveData<UserProfileLiveData>()
    val profileLiveData: LiveData<UserProfileLiveData> = profileState

    fun refreshProfile() {
        val session = UserSession.profile
        if (session == null || !session.isLoggedIn) {
            profileState.value = UserProfileLiveData(userProfile = session)
            return
        }
        addDisposable(
            getProfileUseCase.getProfile()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe { profileState.value = UserProfileLiveData(isLoading = true, userProfile = session) }
                .subscribeBy(
                    onError = { profileState.value = UserProfileLiveData(userProfile = session, error = it.localizedMessage ?: "") },
                    onSuccess = {
                        // The server does not know the paper account; the session's id is kept.
                        it.profile.evdarixId = session.profile.evdarixId
                        UserSession.saveProfile(it)
                        profileState.value = UserProfileLiveData(userProfile = it)
                    })
        )
    }
}
