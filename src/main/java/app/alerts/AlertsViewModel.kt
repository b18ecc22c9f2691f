/*
 * Loads the alert list into alerts and reports the outcome of a delete-by-id call through loading.
 * Both run off the main thread, and their results are delivered on it.
 */
package app.alerts

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.alert.AlertInteractor
import app.viewmodel.DisposableViewModel
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.schedulers.Schedulers

class AlertsViewModel(
  private val interactor: AlertInteractor
) : DisposableViewModel() {

  private val mutableAlerts = MutableLiveData<AlertsLiveData>()
  val alerts: LiveData<AlertsLiveData> = mutableAlerts

  private val mutableLoading = MutableLiveData<Boolean>()
  val loading: LiveData<Boolean> = mutableLoading

  /**
   * Calls interactor.deleteAlert(id); loading becomes true on success and false on error, and
   * nothing is published before the call completes.
   */
  fun fetchAlerts(id: Int) {
    addDisposable(
      interactor.deleteAlert(id)
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribeBy(
          onError = {
            mutableLoading.value = false
          },
          onSuccess = { mutableLoading.value = true }
        )
    )
  }

  /**
   * alerts first holds a loading state, then either the list or an error that includes the
   * exception's localized message. An empty list arrives as a success with no error.
   */
  fun loadAlerts() {
    addDisposable(
      interactor.getAlerts()
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .doOnSubscribe { mutableAlerts.value = AlertsLiveData(isLoading = true) }
        .subscribeBy(
          onError = {
            mutableAlerts.value =
              AlertsLiveData(isLoading = false, error = "Error requesting data: ${it.localizedMessage}")
          },
          onSuccess = { list ->
            mutableAlerts.value = AlertsLiveData(isLoading = false, alerts = list)
          }
        )
    )
  }
}
