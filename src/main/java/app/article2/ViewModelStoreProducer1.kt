package app.article2

import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner
import kotlin.jvm.functions.Function0
import kotlin.jvm.internal.Lambda

class ViewModelStoreProducer1(
    private val ownerLazy: Lazy<out ViewModelStoreOwner>,
) : Lambda<ViewModelStore>(0), Function0<ViewModelStore> {

    /**
     * Reads viewModelStore from ownerLazy.value on each call, not at construction.
     */
    override fun invoke(): ViewModelStore = ownerLazy.value.viewModelStore
}
