/*
 * Loads current and archived newsletters through the use case, each into its own LiveData of
 * NewsLetterState. Both loads follow the same path: the request runs on the io scheduler, and
 * results are delivered on the main thread. A state with the first flag true is set on subscribe,
 * then either the converted items or an error message is set. Each subscription is passed to
 * addDisposable from DisposableViewModel.
 */
package app.newsletter6

import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.newsletter4.NewsLetterState
import app.viewmodel.DisposableViewModel
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.schedulers.Schedulers
import mapper3.PortfolioItemConverter
import java.net.UnknownHostException
import com.welrenia.android.R

class NewsLetterViewModel(private val newsLettersUseCase: NewsLettersUseCase) : DisposableViewModel() {
    private val newsLetterMapper = PortfolioItemConverter()

    private val newsLettersLiveData = MutableLiveData<NewsLetterState>()

    private val archivedLettersLiveData = MutableLiveData<NewsLetterState>()

    fun getNewsLetters(): LiveData<NewsLetterState> = newsLettersLiveData

    fun getArchivedLetters(): LiveData<NewsLetterState> = archivedLettersLiveData

    /**
     * The context is used only to build the error text: an UnknownHostException gives the network
     * message, and any other error gives the generic one. A success or failure always sets the
     * first flag back to false.
     */
    fun loadNewsLetters(context: Context) {
        newsLettersUseCase.fetchNewsLetters()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe { newsLettersLiveData.value = NewsLetterState(true, null, "") }
                .subscribeBy(onError = {
                    newsLettersLiveData.value = NewsLetterState(false, null, if (it !is UnknownHostException) context.getString(R.string.error_generic_message) else context.getString(R.string.error_network_message))
                }, onSuccess = {
                    with(newsLetterMapper.convert(it)) {
                        // Inside with, this is the list produced by PortfolioItemConverter, passed
                        // along with an empty message.
                        newsLettersLiveData.value = NewsLetterState(false, this, "")
                    }
                })
                .addDisposable()
    }

    /**
     * Same flow as loadNewsLetters, but it uses the archived endpoint and archivedLettersLiveData.
     * Calling it again while a load runs starts a second, independent subscription.
     */
    fun loadArchivedLetters(context: Context) {
        newsLettersUseCase.fetchArchivedLetters()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe { archivedLettersLiveData.value = NewsLetterState(true, null, "") }
                .subscribeBy(onError = {
                    archivedLettersLiveData.value = NewsLetterState(false, null, if (it !is UnknownHostException) context.getString(R.string.error_generic_message) else context.getString(R.string.error_network_message))
                }, onSuccess = {
                    with(newsLetterMapper.convert(it)) {
                        archivedLettersLiveData.value = NewsLetterState(false, this, "")
                    }
                })
                .addDisposable()
    }
}
