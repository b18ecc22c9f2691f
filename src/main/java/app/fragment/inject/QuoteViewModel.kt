package app.fragment.inject

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.log.Log2
import app.story2.StoryLiveData
import app.usecase2.ListingRelatedUseCase
import app.usecase2.ListingUseCase
import app.viewmodel.DisposableViewModel
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.schedulers.Schedulers
import mapper2.StreamItemMapper

/**
 * Views observe the read-only LiveData; only this class writes the mutable backing fields.
 */
class QuoteViewModel(
    private val getValueQuoteUseCase: ListingUseCase,
    private val getValueNewsAdvicesUseCase: ListingRelatedUseCase
) : DisposableViewModel() {

    private val mutableHeader = MutableLiveData<ValueHeaderLiveData>()
    val header: LiveData<ValueHeaderLiveData> = mutableHeader

    private val mutableNews = MutableLiveData<StoryLiveData>()
    val news: LiveData<StoryLiveData> = mutableNews

    private val newsMapper = StreamItemMapper()

    fun loadNews(id: String) {
        addDisposable(
            getValueNewsAdvicesUseCase.fetchRelated(id)
                .G(Schedulers.io())
                .z(AndroidSchedulers.computation())
                .j {
                    mutableNews.k(StoryLiveData(isLoading = true))
                }
                .subscribeBy({
                    // Any failure ends this stream and posts fixed text; the throwable's message
                    // never reaches the UI.
                    mutableNews.k(StoryLiveData(error = "Error requesting data"))
                }) {
                    mutableNews.k(
                        StoryLiveData(
                            storyList = newsMapper.convert(
                                it
                            )
                        )
                    )
                }
        )
    }


    /**
     * This watches a stream, so one call can post many headers in turn. Calling it again adds a
     * second subscription and does not replace the first.
     */
    fun loadQuote(listingKey: String) {
        addDisposable(
            getValueQuoteUseCase.watchListingStream(listingKey)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.computation())
                .doOnSubscribe {
                    // show Loading
                    mutableHeader.k(ValueHeaderLiveData(isLoading = true))
                }
                .subscribeBy({
                    Log2.broadcaster.debug("Damm here ${it.localizedMessage}")
                    // show Error
                    mutableHeader.k(ValueHeaderLiveData(error = "Error requesting data"))
                }, {
                    // do nothing on completed
                    Log2.broadcaster.info("nothing here")
                }) {
                    // show requested data
                    Log2.broadcaster.info("quote: $it")
                    // A fresh object clears the earlier loading flag and error text.
                    mutableHeader.k(ValueHeaderLiveData(value = it))
                }
        )
    }
}
