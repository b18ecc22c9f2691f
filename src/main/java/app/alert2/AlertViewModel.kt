package app.alert2

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.alert.AlertPulseInteractor
import app.alert.model.AlertJson
import alertnetwork.AlertType
import app.alerts2.AddAlertPulseState
import app.viewmodel.DisposableViewModel
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.schedulers.Schedulers
import retrofit2.HttpException

class AlertViewModel(private val alertPulseInteractor : AlertPulseInteractor) : DisposableViewModel() {

    private val mutableState = MutableLiveData<AddAlertPulseState>()
    val state: LiveData<AddAlertPulseState> = mutableState

    fun sendAlert(alert: AlertJson, type: AlertType) {
        // Loading state is posted on subscribe, before any result or error arrives.
        val observable = alertPulseInteractor.pulseAlert(alert, type)
            .G(Schedulers.io())
            .z(AndroidSchedulers.mainThread())
            .doOnSubscribe { mutableState.postValue(AddAlertPulseState(isLoading = true)) }
        addDisposable(
            observable.subscribeBy(
                {
                    // Non-HTTP failures and unlisted status codes share the generic message.
                    val errorMessage = if(it is HttpException) {
                        when(it.code()) {
                            400 -> "La requête n'est pas formatée correctement"
                            401 -> "Vous n'êtes pas connecté ou votre session a expiré"
                            403 -> "Vous ne possédez pas les droits suffisants pour exécuter cette requête"
                            // 409 is reported as the target already being reached, not as a
                            // failure to send.
                            409 -> "le cours a déjà été atteint"
                            else -> "une erreur est apparue."
                        }
                    } else "une erreur est apparue."
                    // Each emission is a fresh state object carrying only error, loading or
                    // success.
                    mutableState.postValue(AddAlertPulseState(error = errorMessage))
                },
                {
                    mutableState.postValue(AddAlertPulseState(success = it))
                })
        )
    }
}
