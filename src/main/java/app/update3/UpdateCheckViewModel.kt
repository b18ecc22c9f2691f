/*
 * Exposes update availability, update details and network connectivity to observers through
 * LiveData. The two update methods each subscribe to a single-result source from the injected
 * observer and post the emitted value. Those subscriptions go through addDisposable, so the base
 * class holds them. Connectivity uses a separate stream kept in its own field, which
 * disposeSubscription and onCleared end. A nested factory builds the view model with its one
 * dependency.
 */
package app.update3

import connectivity.ConnectivityObserver
import model.UpdateType
import app.update2.UpdateObserver
import android.content.Context
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.viewmodel.DisposableViewModel
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.rxkotlin.subscribeBy

class UpdateCheckViewModel(
    private val checkUpdateUseCase: UpdateObserver,
) : DisposableViewModel() {

    val connectivityLiveData = MutableLiveData<Boolean>()
    /**
     * Holds only the connectivity subscription, not those registered through addDisposable.
     */
    private var disposable: Disposable? = null

    val updateInfoLiveData = MutableLiveData<UpdateType>()
    val updateAvailableLiveData = MutableLiveData<Boolean>()

    /**
     * Posts the emitted Boolean, with both subscription and observation on the main thread.
     */
    fun checkUpdateAvailability() {
        addDisposable(
            checkUpdateUseCase
                .observeUpdateState()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(AndroidSchedulers.mainThread())
                .subscribeBy(onSuccess = {
                    updateAvailableLiveData.postValue(it)
                })
        )
    }

    fun fetchUpdateInfo() {
        addDisposable(
            checkUpdateUseCase
                .observeUpdates()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(AndroidSchedulers.mainThread())
                .subscribeBy(onSuccess = {
                    updateInfoLiveData.postValue(it)
                })
        )
    }

    fun disposeSubscription() {
        disposable?.dispose()
    }

    /**
     * Replaces the field with a new subscription that posts every connectivity change on the main
     * thread.
     */
    fun observeConnectivity(context: Context) {
        disposable = ConnectivityObserver.observe(context)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { isConnected ->
                connectivityLiveData.postValue(isConnected)
            }
    }

    /**
     * Ends the connectivity subscription after the base class's onCleared has run.
     */
    override fun onCleared() {
        super.onCleared()
        disposable?.dispose()
    }

    class UpdateCheckViewModelFactory(
        private val checkUpdateUseCase: UpdateObserver,
    ) : ViewModelProvider.Factory {
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            // Only a request for UpdateCheckViewModel or one of its supertypes gets an instance,
            // and any other class throws.
            if (modelClass.isAssignableFrom(UpdateCheckViewModel::class.java)) {
                @Suppress("UNCHECKED_CAST")
                return UpdateCheckViewModel(checkUpdateUseCase) as T
            }
            throw IllegalArgumentException("Unknown ViewModel class")
        }
    }
}
