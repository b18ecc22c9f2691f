package app.frontpage

import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.log.Log2
import app.stories.TopStoriesUseCase
import app.viewmodel.DisposableViewModel
import com.welrenia.android.R
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.schedulers.Schedulers
import mapper2.StreamItemConverter
import java.net.UnknownHostException

/**
 * Each load publishes a complete state object, so a failed load shows no stories and a successful
 * one shows no error.
 */
class FrontPageViewModel(private val getFrontPageArticlesUseCase: TopStoriesUseCase) : DisposableViewModel() {

    private val converter: StreamItemConverter = StreamItemConverter()

    private val mutableState = MutableLiveData<FrontPageArticleLiveData>()
    val state: LiveData<FrontPageArticleLiveData> = mutableState

    fun loadFrontPageArticles(context: Context) {
        val articlesFlowable = getFrontPageArticlesUseCase
            .loadTopStories()
            .G(Schedulers.io())
            .z(AndroidSchedulers.mainThread())
            .doOnSubscribe {
                // This runs on subscription, so the loading state is published before any result
                // or error arrives.
                mutableState.postValue(
                    FrontPageArticleLiveData(
                        isLoading = true
                    )
                )
            }

        // Every call adds a new subscription, and earlier ones are not cancelled here.
        addDisposable(articlesFlowable.subscribeBy(
            onError = {
                Log2.debug("error " + it.localizedMessage)
                var errorMessage = context.getString(R.string.loading_error)
                if (it is UnknownHostException) {
                    // Only a failed host lookup counts as offline. Every other failure keeps the
                    // generic loading message.
                    errorMessage = context.getString(R.string.device_offline)
                }
                mutableState.postValue(
                    FrontPageArticleLiveData(
                        isLoading = false,
                        error = errorMessage
                    )
                )
            },
            onSuccess = {
                mutableState.postValue(
                    FrontPageArticleLiveData(
                        isLoading = false,
                        stories = converter.convert(it)
                    )
                )
            }
        ))
    }

}
