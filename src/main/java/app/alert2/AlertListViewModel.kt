package app.alert2

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.alert.AlertPulseInteractor
import app.alerts2.AlertPulseState
import app.alerts2.DeleteAlertPulseState
import app.viewmodel.DisposableViewModel
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.schedulers.Schedulers
import retrofit2.HttpException
import java.util.NoSuchElementException

class AlertListViewModel(private val alertPulseInteractor : AlertPulseInteractor) : DisposableViewModel(){

    private val mutableAlertList = MutableLiveData<AlertPulseState>()
    val alertList: LiveData<AlertPulseState> = mutableAlertList

    private val mutableAlertStatus = MutableLiveData<DeleteAlertPulseState>()
    val alertStatus: LiveData<DeleteAlertPulseState> = mutableAlertStatus

    fun fetchAlert(id : String) {
        // Loading is reported on the status stream, not on the alert list stream.
        val observable = alertPulseInteractor.isPulseSent(id)
            .G(Schedulers.io())
            .z(AndroidSchedulers.mainThread())
            .doOnSubscribe { mutableAlertStatus.postValue(DeleteAlertPulseState(isLoading = true)) }
        addDisposable(
                observable.subscribeBy(
                    { errorThrowable ->
                        // An empty result is reported as deleted
                        if(errorThrowable is NoSuchElementException) mutableAlertStatus.postValue(DeleteAlertPulseState(deleted = true))
                        else {
                            // A 404 is shown as an error, unlike an empty result, which counts as
                            // deleted.
                            val errorMessage = if (errorThrowable is HttpException) {
                                when (errorThrowable.code()) {
                                    400 -> "La requête n'est pas formatée correctement."
                                    401 -> "Vous n'êtes pas connecté ou votre session a expiré."
                                    403 -> "Soit, vous n'avez pas les droits suffisants ou alors le token a expiré."
                                    404 -> "Aucune Alerte correspondante trouvée."
                                    else -> "une erreur est apparue."
                                }
                            } else "une erreur est apparue."
                            mutableAlertStatus.postValue(DeleteAlertPulseState(error = errorMessage))
                        }
                    },
                    {
                        // The returned value is passed through unchanged as the deleted flag.
                        mutableAlertStatus.postValue(DeleteAlertPulseState(deleted = it))
                    })
        )
    }

    fun loadAlertList() {
        val observable = alertPulseInteractor.getAlertPulseList()
            .G(Schedulers.io())
            .z(AndroidSchedulers.mainThread())
            .doOnSubscribe { mutableAlertList.postValue(AlertPulseState(isLoading = true)) }
        // A throwable without a message yields the text "Error requesting data: null".
        addDisposable(observable.subscribeBy({
            mutableAlertList.postValue(AlertPulseState(error = "Error requesting data: ${it.localizedMessage}"))
        },
        {
            mutableAlertList.postValue(AlertPulseState(alertsPulse = it))
        }))
    }

    /**
     * Returns false when no state or list has been posted.
     */
    fun isAlertListFull() : Boolean = alertList.value?.alertsPulse?.size?.let {
        // Strictly greater: 50 alerts is not full, 51 is.
        it > 50
    } ?: false
}
