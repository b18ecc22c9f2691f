/*
 * Exposes remote alert and listing loads to the UI as read-only LiveData, each backed by a private
 * MutableLiveData that only this class writes. Every load fetches on the io scheduler, delivers on
 * the main thread, and publishes a loading state when subscribed. It then replaces that state with
 * either the result or an error state. Subscriptions are handed to the base class through
 * addDisposable. The up and down alerts can be loaded one at a time into separate streams, or
 * together as a pair into item.
 */
package app.alerts

import alert.AlertItemBody
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.alert.AlertInteractor
import app.log.Log2
import app.usecase2.ListingUseCase
import app.viewmodel.DisposableViewModel
import injection.ValueQuoteLiveData as ValueQuoteState
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.rxkotlin.Singles
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.schedulers.Schedulers

class AlertManagerViewModel(
  private val interactor: AlertInteractor,
  private val valueQuoteUseCase: ListingUseCase
) : DisposableViewModel() {

  private val mutableAlertUp = MutableLiveData<AlertLiveData>()
  val alertUp: LiveData<AlertLiveData> = mutableAlertUp

  private val mutableAlertDown = MutableLiveData<AlertLiveData>()
  val alertDown: LiveData<AlertLiveData> = mutableAlertDown

  private val mutableListing = MutableLiveData<ValueQuoteState>()
  val listing: LiveData<ValueQuoteState> = mutableListing

  private val mutableItem = MutableLiveData<AlertPairState>()
  val item: LiveData<AlertPairState> = mutableItem

  /**
   * Zips both fetches, so item gets a result only when both succeed; if either fails, a single
   * error state is published. The pair keeps argument order: alertItem1 comes from alertUp and
   * alertItem2 from alertDown.
   */
  fun observeAlertPair(alertUp: AlertItemBody, alertDown: AlertItemBody) {
    addDisposable(
      Singles.zip(
        interactor.fetchAlertBody(alertUp),
        interactor.fetchAlertBody(alertDown)
      )
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .doOnSubscribe {
          // doOnSubscribe sits below subscribeOn, so this runs on the caller's thread; because it
          // sets value directly, every load method here must be called from the main thread.
          mutableItem.value = AlertPairState(isLoading = true)
        }
        .subscribeBy(
          onError = {
            mutableItem.value = AlertPairState(error = "Error")
          },
          onSuccess = { q ->
            mutableItem.value = AlertPairState(alertItem1 = q.first, alertItem2 = q.second)
          }
        )
    )
  }

  /**
   * Each call starts a new subscription without cancelling earlier ones, so when calls overlap,
   * the last one to finish decides what listing holds.
   */
  fun loadListing(listingKey: String) {
    addDisposable(
      valueQuoteUseCase.fetchListing(listingKey)
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .doOnSubscribe {
          mutableListing.value = ValueQuoteState(isLoading = true)
        }
        .subscribeBy(
          onError = {
            mutableListing.value = ValueQuoteState(error = "Une erreur est parvenue")
          },
          onSuccess = { l ->
            mutableListing.value = ValueQuoteState(quote = l)
          }
        )
    )
  }

  /**
   * Failures are logged with their message before the error state replaces the loading state.
   */
  fun loadAlertDown(alertItemBody: AlertItemBody) {
    addDisposable(
      interactor.fetchAlertBody(alertItemBody)
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .doOnSubscribe {
          mutableAlertDown.value = AlertLiveData(isLoading = true)
        }
        .subscribeBy(
          onError = {
            Log2.debug("Error 2: ${it.localizedMessage}")
            mutableAlertDown.value = AlertLiveData(error = "Error")
          },
          onSuccess = { b ->
            mutableAlertDown.value = AlertLiveData(alert = b)
          }
        )
    )
  }

  /**
   * Same flow as loadAlertDown, but it writes to alertUp and tags its log line differently.
   */
  fun loadAlertUp(alertItemBody: AlertItemBody) {
    addDisposable(
      interactor.fetchAlertBody(alertItemBody)
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .doOnSubscribe {
          mutableAlertUp.value = AlertLiveData(isLoading = true)
        }
        .subscribeBy(
          onError = {
            Log2.debug("Error 1: ${it.localizedMessage}")
            mutableAlertUp.value = AlertLiveData(error = "Error")
          },
          onSuccess = { b ->
            mutableAlertUp.value = AlertLiveData(alert = b)
          }
        )
    )
  }
}
