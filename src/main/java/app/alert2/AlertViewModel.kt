package app.alert2

import androidx.lifecycle.C_2
import androidx.lifecycle.E_2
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

    private val mutableState = E_2<AddAlertPulseState>()
    val state: C_2<AddAlertPulseState> = mutableState

    fun sendAlert(alert: AlertJson, type: AlertType) {
        // Loading state is posted on subscribe, before any result or error arrives.
        val observable = alertPulseInteractor.pulseAlert(alert, type)
            .G(Schedulers.c())
            .z(AndroidSchedulers.mainThread())
            .doOnSubscribe { mutableState.k(AddAlertPulseState(isLoading = true)) }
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
                    mutableState.k(AddAlertPulseState(error = errorMessage))
                },
                {
                    mutableState.k(AddAlertPulseState(success = it))
                })
        )
    }
}
