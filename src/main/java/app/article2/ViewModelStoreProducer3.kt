package app.article2

import androidx.fragment.app.W_2
import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner
import kotlin.jvm.functions.Function0
import kotlin.jvm.internal.Lambda

class ViewModelStoreProducer3(
    private val ownerLazy: Lazy<out ViewModelStoreOwner>,
) : Lambda<ViewModelStore>(0), Function0<ViewModelStore> {

    /**
     * Reads viewModelStore from the result of W_2.a on each call, not at construction.
     */
    override fun invoke(): ViewModelStore = W_2.a(ownerLazy).viewModelStore
}
