package app.alerts

import alert.AlertItem
import alert.AlertItemBody
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.alert.AlertInteractor
import app.alerts.AlertLiveData as AlertState
import app.util.DateUtils2
import app.viewmodel.DisposableViewModel
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.schedulers.Schedulers
import java.util.Calendar
import java.util.GregorianCalendar

class AlertViewModel(private val interactor: AlertInteractor) : DisposableViewModel() {

    private val mutableUiState = MutableLiveData<AlertState>()
    val uiState: LiveData<AlertState> = mutableUiState

    private val mutableRefreshNeeded = MutableLiveData<Boolean>()
    val refreshNeeded: LiveData<Boolean> = mutableRefreshNeeded

    /**
     * Computed once, on first use, so every alert sent from this view model gets the same expiry.
     * The !! below throws if the provider returns null.
     */
    private val defaultExpiry by lazy(ExpiryDateProvider)

    fun submitAlert(item: AlertItem, lowerAlertValue:Double, upperAlertValue: Double) {

        // A value of 0.0 means "no alert on that side", compared exactly. Each call sends at most
        // one add, update or delete request per side, and the branches compare stored upper against the
        // lower argument and stored lower against the upper argument.
        if (lowerAlertValue != 0.0 && upperAlertValue == 0.0) {
           // only looking for lower alert
           // check what we started with
            if (item.value.valueUp == lowerAlertValue) {
                // delete lower alert
                if (item.value.valueDown != upperAlertValue)
                {
                    deleteLowerAlert(item)
                }
            } else {
                // check if we have previous alert
                if (item.value.valueUp == 0.0) {
                    // add alert
                    addUpperAlert(item, lowerAlertValue)
                } else {
                    // update
                    updateUpperAlert(item, lowerAlertValue)
                }
                if (item.value.valueDown != upperAlertValue) {
                    deleteLowerAlert(item)
                }
            }

        } else if (upperAlertValue != 0.0 && lowerAlertValue == 0.0) {
            // only looking for upper alert
            // check what we started with
            if (item.value.valueDown == upperAlertValue) {
                if (item.value.valueUp != lowerAlertValue) {
                    // delete upper alert
                    deleteUpperAlert(item)
                }
            } else {
                // we started with an lower alert
                // check if we have previos alert
                if (item.value.valueDown == 0.0) {
                    // add alert
                    addLowerAlert(item, upperAlertValue)
                } else {
                    // update
                    updateLowerAlert(item, upperAlertValue)
                }
                if (item.value.valueUp != lowerAlertValue) {
                    deleteUpperAlert(item)
                }
            }
        } else if (lowerAlertValue == 0.0 || upperAlertValue == 0.0) {
            // both values cleared
            if (item.value.valueUp == lowerAlertValue) {
                // Both arguments are 0.0 here, since every case with exactly one zero was handled
                // above. The lower alert is deleted whenever the stored lower is not 0.0.
                if (item.value.valueDown != upperAlertValue) {
                    deleteLowerAlert(item)
                }
            } else {
                // Also runs when both stored values are 0.0, so keyUp must be non-null or the !!
                // throws.
                deleteUpperAlert(item)
                if (item.value.valueDown != upperAlertValue) {
                    deleteLowerAlert(item)
                }
            }
        } else if (item.value.valueUp == lowerAlertValue) {
            // Both arguments are non-zero. Each side whose stored value differs is sent, and nothing
            // is sent when both stored values already match their crossed arguments.
            if (item.value.valueDown != upperAlertValue) {
                // check if we have previos alert
                if (item.value.valueDown == 0.0) {
                    // add alert
                    addLowerAlert(item, upperAlertValue)
                } else {
                    // update
                    updateLowerAlert(item, upperAlertValue)
                }
            }
        } else {
            if (item.value.valueUp == 0.0) {
                // add alert
                addUpperAlert(item, lowerAlertValue)
            } else {
                // update
                updateUpperAlert(item, lowerAlertValue)
            }
            if (item.value.valueDown != upperAlertValue) {
                if (item.value.valueDown == 0.0) {
                    // add alert
                    addLowerAlert(item, upperAlertValue)
                } else {
                    // update
                    updateLowerAlert(item, upperAlertValue)
                }
            }
        }
    }

    private fun addLowerAlert(item: AlertItem, lowerAlert: Double) {
        val alertBody =
            AlertItemBody(
                item.comment,
                defaultExpiry!!,
                item.listingKey,
                "LOWER",
                "PRICE",
                "VALUE",
                item.useWebHook,
                lowerAlert
            )
        // Loading is set on subscribe, then replaced by either the result or a fixed error message
        // on the main thread.
        addDisposable(
            interactor.fetchAlertBody(alertBody)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe { mutableUiState.value = AlertState(isLoading = true) }
                .subscribeBy(
                    onError = { mutableUiState.value = AlertState(error = "Error requesting data") },
                    onSuccess = { mutableUiState.value = AlertState(alert = it) }
                )
        )
    }

    private fun addUpperAlert(item: AlertItem, upperAlert: Double) {
        val  alertBody =
            AlertItemBody(
            item.comment,
            defaultExpiry!!,
            item.listingKey,
            "UPPER",
                "PRICE",
                "VALUE",
                item.useWebHook,
            upperAlert
        )
        addDisposable(
            interactor.fetchAlertBody( alertBody)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe { mutableUiState.value = AlertState(isLoading = true) }
                .subscribeBy(
                    onError = { mutableUiState.value = AlertState(error = "Error requesting data") },
                    onSuccess = { mutableUiState.value = AlertState(alert = it) }
                )
        )
    }

    private fun updateLowerAlert(item: AlertItem, lowerAlert: Double) {
        // Throws before any request or loading state if no lower alert id is stored.
        val id = item.alertKey.keyDown!!
        val alertBody =
            AlertItemBody(
                item.comment,
                defaultExpiry!!,
                item.listingKey,
                "LOWER",
                "PRICE",
                "VALUE",
                item.useWebHook,
                lowerAlert
            )
        addDisposable(
            interactor.fetchAlertDetail(id, alertBody)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe { mutableUiState.value = AlertState(isLoading = true) }
                .subscribeBy(
                    onError = { mutableUiState.value = AlertState(error = "Error requesting data") },
                    onSuccess = { mutableUiState.value = AlertState(alert = it) }
                )
        )
    }


    private fun updateUpperAlert(item: AlertItem, upperAlert: Double) {
        // Throws before any request or loading state if no upper alert id is stored.
        val id = item.alertKey.keyUp!!
        val  alertBody =
            AlertItemBody(
                item.comment,
                defaultExpiry!!,
                item.listingKey,
                "UPPER",
                "PRICE",
                "VALUE",
                item.useWebHook,
                upperAlert
            )
        addDisposable(
            interactor.fetchAlertDetail(id, alertBody )
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe { mutableUiState.value = AlertState(isLoading = true) }
                .subscribeBy(
                    onError = { mutableUiState.value = AlertState(error = "Error requesting data") },
                    onSuccess = { mutableUiState.value = AlertState(alert = it) }
                )
        )
    }

    private fun deleteLowerAlert(item: AlertItem) {
        val id = item.alertKey.keyDown!!
        // Success and failure both just set refreshNeeded, so the list reloads either way. uiState
        // is left as it was.
        addDisposable(
            interactor.deleteAlert(id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeBy(
                    onError = { mutableRefreshNeeded.value = true },
                    onSuccess = { mutableRefreshNeeded.value = true },
                )
        )

    }

    private fun deleteUpperAlert(item: AlertItem) {
        val id = item.alertKey.keyUp!!
        // Unlike the lower delete, this first sets the loading state, which is never cleared here
        // because both outcomes only set refreshNeeded.
        addDisposable(
            interactor.deleteAlert(id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe { mutableUiState.value = AlertState(isLoading = true) }
                .subscribeBy(
                    onError = { mutableRefreshNeeded.value = true },
                    onSuccess = { mutableRefreshNeeded.value = true },
                )
        )

    }

    /**
     * Used as the initializer for the lazy defaultExpiry.
     */
    object ExpiryDateProvider : () -> String? {

        /** Provide a date that is one year from now as an ISO formatted date  */
        override fun invoke(): String? {
            val expiryTime = GregorianCalendar()
            // Adding a year to Feb 29 gives Feb 28, since GregorianCalendar clamps the day.
            expiryTime.add(Calendar.YEAR, 1)
            return DateUtils2.formatDate(expiryTime.getTime().getTime(), "yyyy-MM-dd'T'HH:mm:ss'Z'", null)
        }
    }
}
