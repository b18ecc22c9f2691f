/*
 * Exposes the advice state as read-only LiveData backed by a private mutable instance, so only
 * this view model can post new values.
 */
package valtato

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.story2.StoryLiveData
import app.usecase2.ListingRelatedUseCase
import app.viewmodel.DisposableViewModel
import mapper2.StreamItemMapper

internal class ValtaToViewModel(
        private val getValueNewsAdvicesUseCase: ListingRelatedUseCase) : DisposableViewModel() {

    private val mutableAdvices = MutableLiveData<StoryLiveData>()
    val advices: LiveData<StoryLiveData> = mutableAdvices
    private val advicesCache = StreamItemMapper()
}
