/*
 * Exposes two read-only LiveData states, home performance and quotes, each filled by an Rx request
 * that runs on the IO scheduler and delivers on the main thread. Every fetch first publishes a
 * loading state, then replaces it with either the result or an error message taken from string
 * resources. Each subscription is handed to addDisposable from the base view model.
 */
package app.hilt

import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.listing2.ListingSource
import app.usecase2.ListingUseCase
import app.viewmodel.DisposableViewModel
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.schedulers.Schedulers
import java.net.UnknownHostException
import com.welrenia.android.R

class HomeViewModel(
    private val performanceUseCase: ListingSource,
    private val quoteUseCase: ListingUseCase
) : DisposableViewModel() {

    private val mutablePerformance = MutableLiveData<I10HomePerformanceLiveData>()
    val performance: LiveData<I10HomePerformanceLiveData> = mutablePerformance

    private val mutableQuote = MutableLiveData<I10QuoteLiveData>()
    val quote: LiveData<I10QuoteLiveData> = mutableQuote


    /**
     * Must be called on the main thread: doOnSubscribe runs on the subscribing thread, and setting
     * a LiveData value off the main thread throws. Repeated calls start independent requests, and
     * the last one to finish sets the state.
     */
    fun fetchPerformance(context: Context) {
        addDisposable(
            performanceUseCase.loadListing()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe { mutablePerformance.value = I10HomePerformanceLiveData(isLoading = true) }
                .subscribeBy(
                    onError = {
                        var message = context.getString(R.string.something_went_wrong)
                        if (it is UnknownHostException) message =
                            context.getString(R.string.no_internet_connection)

                        mutablePerformance.value = I10HomePerformanceLiveData(
                            isLoading = false,
                            error = message
                        )
                    },
                    onSuccess = {
                        mutablePerformance.value = I10HomePerformanceLiveData(
                            isLoading = false,
                            performance = it
                        )
                    })
        )
    }

    /**
     * listingKeys is passed unchanged to fetchSummaries; the same threading rule as
     * fetchPerformance applies.
     */
    fun fetchQuotes(context: Context, listingKeys: List<String>) {
        addDisposable(
            quoteUseCase.fetchSummaries(listingKeys)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe { mutableQuote.value = I10QuoteLiveData(isLoading = true) }
                .subscribeBy(
                    onError = {
                        var message = context.getString(R.string.something_went_wrong)
                        if (it is UnknownHostException) message =
                            context.getString(R.string.no_internet_connection)

                        mutableQuote.value = I10QuoteLiveData(
                            isLoading = false,
                            error = message
                        )
                    },
                    onSuccess = {
                        mutableQuote.value = I10QuoteLiveData(quote = it)
                    })
        )
    }
}
