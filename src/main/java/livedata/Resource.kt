/*
 * Load state for LiveData. Each subclass fills only data or only message. The extension functions
 * assign value, so they must be called on the main thread.
 */
package livedata

import androidx.lifecycle.MutableLiveData

/**
 * State of a load: Loading, then Success with its data or Failure with an optional message.
 */
sealed class Resource<T>(val data: T? = null, val message: String? = null)

class Loading<T> : Resource<T>()

class Success<T>(data: T?) : Resource<T>(data)

class Failure<T>(message: String? = null) : Resource<T>(message = message)

open class ResourceLiveData<T> : MutableLiveData<Resource<T>>()

fun <T> MutableLiveData<Resource<T>>.setLoading() {
    value = Loading()
}

fun <T> MutableLiveData<Resource<T>>.setSuccess(data: T?) {
    value = Success(data)
}

fun <T> MutableLiveData<Resource<T>>.setError(message: String? = null) {
    value = Failure(message)
}
