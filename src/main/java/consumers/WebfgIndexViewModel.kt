/*
 * Loads index quote data through IndexWebfgUseCase on the io scheduler and publishes the outcome
 * on the main thread to one of three LiveData streams, each read through an internal getter. Every
 * load method follows the same path: a loading state when subscribed, then either an error message
 * or a list of quotes mapped by NavItemMapper. The error text depends only on whether the failure
 * is an UnknownHostException. The two quotation loaders make the same use case call but write to
 * different streams, and only the page variant sorts. Each subscription is passed to addDisposable
 * from the base class.
 */
package consumers

import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.indexview.IndexWebfgHeaderItemView
import app.indexview.IndexWebfgState
import app.market.IndexQuote
import com.welrenia.android.R
import com.welrenia.android.quotation.model.QuotationIdentifierEntity
import consent2.BaseConverter
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.schedulers.Schedulers
import app.viewmodel.DisposableViewModel
import mapping.NavItemMapper
import holder.ItemsHolder
import usecase.IndexWebfgUseCase
import java.net.UnknownHostException

class WebfgIndexViewModel(
    private val indexWebfgUseCase: IndexWebfgUseCase
) : DisposableViewModel() {
    private val itemConverter = WebfgItemConverter()

    private val items = ItemsHolder<IndexWebfgHeaderItemView>()

    private val listConverter = NavItemMapper()

    /**
     * Written only by loadWebfg.
     */
    private val webfgState = MutableLiveData<IndexWebfgState>()

    /**
     * Written only by loadQuotationDetail.
     */
    private val firstPageState = MutableLiveData<IndexWebfgState>()

    /**
     * Written only by loadQuotationPage, so page and detail loads never overwrite each other's
     * state.
     */
    private val quotationState = MutableLiveData<IndexWebfgState>()

    internal fun getFirstPageState(): LiveData<IndexWebfgState> = firstPageState

    internal fun getWebfgState(): LiveData<IndexWebfgState> = webfgState

    fun loadWebfg(context: Context) {
        val subscription = indexWebfgUseCase
            .webfg()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnSubscribe {
                // Runs on the thread that calls subscribe, not the io thread, so setting value
                // directly assumes loadWebfg is called on the main thread.
                webfgState.value = IndexWebfgState(true)
            }
            .subscribeBy(
                onError = {
                    val errorMsg =
                        if (it is UnknownHostException) {
                            // A host lookup failure counts as a connection problem; any other
                            // throwable gets the generic fetch error.
                            context.getString(R.string.error_on_connect_to_server_please_try_later)
                        } else {
                            context.getString(R.string.error_at_fetching_data)
                        }
                    webfgState.value = IndexWebfgState(error = errorMsg)
                },
                onSuccess = {
                    webfgState.value = IndexWebfgState(quotes = listConverter.convert(it))
                }
            )

        // Nothing disposes an earlier subscription here, so repeated calls run side by side and
        // the last one to finish sets the final state.
        addDisposable(subscription)
    }

    internal fun getQuotationState(): LiveData<IndexWebfgState> = quotationState

    /**
     * Unlike loadQuotationDetail, it orders quotes by variation, highest first, before conversion;
     * sortedByDescending keeps ties in order, so variations 1.2, -0.5, 3.0 come out as 3.0, 1.2,
     * -0.5.
     */
    fun loadQuotationPage(
        context: Context,
        quotationIdentifierEntity: QuotationIdentifierEntity,
        shouldReload: Boolean
    ) {
        val subscription = indexWebfgUseCase
            .quotation(quotationIdentifierEntity, shouldReload)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnSubscribe {
                quotationState.value = IndexWebfgState(true)
            }
            .subscribeBy(
                onError = {
                    val errorMsg =
                        if (it is UnknownHostException) {
                            context.getString(R.string.error_on_connect_to_server_please_try_later)
                        } else {
                            context.getString(R.string.error_at_fetching_data)
                        }
                    quotationState.value = IndexWebfgState(error = errorMsg)
                },
                onSuccess = {
                    // Highest variation first
                    val sortList = it.sortedByDescending { quote -> quote.variation }
                    quotationState.value = IndexWebfgState(quotes = listConverter.convert(sortList))
                }
            )

        addDisposable(subscription)
    }

    /**
     * Same use case call and error handling as loadQuotationPage, but it keeps the order the use
     * case returns and reports to firstPageState.
     */
    fun loadQuotationDetail(
        context: Context,
        quotationIdentifierEntity: QuotationIdentifierEntity,
        shouldReload: Boolean
    ) {
        val subscription = indexWebfgUseCase
            .quotation(quotationIdentifierEntity, shouldReload)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnSubscribe {
                firstPageState.value = IndexWebfgState(true)
            }
            .subscribeBy(
                onError = {
                    val errorMsg =
                        if (it is UnknownHostException) {
                            context.getString(R.string.error_on_connect_to_server_please_try_later)
                        } else {
                            context.getString(R.string.error_at_fetching_data)
                        }
                    firstPageState.value = IndexWebfgState(error = errorMsg)
                },
                onSuccess = {
                    firstPageState.value = IndexWebfgState(quotes = listConverter.convert(it))
                }
            )

        addDisposable(subscription)
    }

    /**
     * Copies name, listingKey, date, value and variation from an IndexQuote into a header item
     * view, in that constructor order.
     */
    class WebfgItemConverter : BaseConverter<IndexQuote, IndexWebfgHeaderItemView>() {
        override fun convert(obj: IndexQuote): IndexWebfgHeaderItemView {
            return IndexWebfgHeaderItemView(obj.name, obj.listingKey, obj.date, obj.value, obj.variation)
        }
    }
}
