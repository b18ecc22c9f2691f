/*
 * Loads video streams from a VideoDataSource on the io scheduler and publishes the results on the
 * main thread into LiveData holders that the UI observes. Each load marks its resource state as
 * loading on subscription, then sets success with mapped StreamItems or an error. The list load
 * also copies its result into streamListResult, and both single-item loads copy theirs into
 * selectedStreamState. Every subscription is passed to addDisposable from the DisposableViewModel
 * base class. The nested factory lets a ViewModelProvider build this class with its data source.
 */
package app.rx.consumer

import android.content.Context
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.mapping2.mapStreamItem
import app.mapping2.mapStreamItems
import livedata.ResourceLiveData as ResourceState
import livedata.setError
import livedata.setError as setFailure
import livedata.setLoading
import livedata.setSuccess
import app.video3.VideoDataSource
import app.viewmodel.DisposableViewModel
import com.welrenia.android.app.R
import com.welrenia.android.app.common.model.StreamItem
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.schedulers.Schedulers
import java.net.UnknownHostException

class VideoViewModel(
    private val getVideoUseCase: VideoDataSource
) : DisposableViewModel() {
    /**
     * Resource state for the full list: loading, success with the mapped list, or an error message
     * string.
     */
    val streamListState = ResourceState<List<StreamItem>>()
    val streamState = ResourceState<StreamItem>()
    /**
     * Written by both single-item loads alongside streamState and set to null on failure, so
     * whichever load finishes last decides its value.
     */
    val selectedStreamState = MutableLiveData<StreamItem>()
    val streamListResult = MutableLiveData<List<StreamItem>>()
    /**
     * Written only by observeLoading: true on success, null on error, and never set to false here.
     */
    val loadingState = MutableLiveData<Boolean>()

    /**
     * Builds a VideoViewModel only when the requested class is assignable from it; any other class
     * throws IllegalArgumentException.
     */
    class ViewModelFactory(private val getVideoUseCase: VideoDataSource) : ViewModelProvider.Factory {
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            if (modelClass.isAssignableFrom(VideoViewModel::class.java)) {
                @Suppress("UNCHECKED_CAST")
                return VideoViewModel(getVideoUseCase) as T
            }
            throw IllegalArgumentException("Unknown ViewModel class")
        }
    }

    /**
     * The context is used only to resolve error text. An UnknownHostException gets the no-internet
     * string, and any other error gets the generic one. On success the items are mapped twice,
     * once for each holder.
     */
    fun loadStreamList(context: Context) {
        val disposable = getVideoUseCase.getVideos()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnSubscribe {
                // Fires when the chain is subscribed, so observers see the loading state before
                // any result arrives.
                streamListState.setLoading()
            }
            .subscribeBy(
                onError = {
                    streamListResult.value = null
                    var msgError = context.getString(R.string.generic_error)
                    if (it is UnknownHostException) {
                        msgError = context.getString(R.string.no_internet_error)
                    }
                    streamListState.setError(msgError)
                },
                onSuccess = {
                    streamListResult.value = it.mapStreamItems()
                    streamListState.setSuccess(it.mapStreamItems())
                }
            )
        // Hands the subscription to the base class's disposable tracking.
        addDisposable(disposable)
    }

    /**
     * Fetches the current video. On failure it clears selectedStreamState and calls the setError
     * alias with no message.
     */
    fun loadStreamItem() {
        val disposable = getVideoUseCase.getCurrentVideo()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnSubscribe {
                streamState.setLoading()
            }
            .subscribeBy(
                onError = {
                    selectedStreamState.value = null
                    streamState.setFailure()
                },
                onSuccess = {
                    selectedStreamState.value = it.mapStreamItem()
                    streamState.setSuccess(it.mapStreamItem())
                }
            )
        addDisposable(disposable)
    }

    /**
     * Follows the same flow as loadStreamItem, but for the video with the given id, and writes to
     * the same two holders.
     */
    fun loadStreamById(idVideo: String) {
        val disposable = getVideoUseCase.getVideo(idVideo)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnSubscribe {
                streamState.setLoading()
            }
            .subscribeBy(
                onError = {
                    selectedStreamState.value = null
                    streamState.setFailure()
                },
                onSuccess = {
                    selectedStreamState.value = it.mapStreamItem()
                    streamState.setSuccess(it.mapStreamItem())
                }
            )
        addDisposable(disposable)
    }

    /**
     * Fetches getVideoList but uses only whether it succeeds or fails; the returned list itself is
     * discarded.
     */
    fun observeLoading() {
        val disposable = getVideoUseCase.getVideoList()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy(
                onError = {
                    loadingState.value = null
                },
                onSuccess = {
                    loadingState.value = true
                }
            )
        addDisposable(disposable)
    }
}
