package app.article2

import androidx.fragment.app.Fragment
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import kotlin.jvm.functions.Function0
import kotlin.jvm.internal.Lambda

/**
 * Factory producer for a ViewModel lookup. ownerLazy.value is read only when invoke runs,
 * never at construction.
 */
class FragmentDefaultFactoryProducer3(
    private val fragment: Fragment,
    private val ownerLazy: Lazy<out ViewModelStoreOwner>,
) : Lambda<ViewModelProvider.Factory>(0), Function0<ViewModelProvider.Factory> {

    // Falls back to the fragment's own factory when the owner provides none.
    override fun invoke(): ViewModelProvider.Factory {
        val owner = ownerLazy.value
        // The as? cast gives null instead of throwing for an owner without a default factory, so
        // the fragment's factory is used.
        return (owner as? HasDefaultViewModelProviderFactory)?.defaultViewModelProviderFactory
            ?: fragment.defaultViewModelProviderFactory
    }
}
