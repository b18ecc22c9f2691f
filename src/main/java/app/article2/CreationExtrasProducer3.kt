package app.article2

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras
import kotlin.jvm.functions.Function0
import kotlin.jvm.internal.Lambda

class CreationExtrasProducer3(
    private val extrasProducer: Function0<CreationExtras>?,
    private val ownerLazy: Lazy<out ViewModelStoreOwner>,
) : Lambda<CreationExtras>(0), Function0<CreationExtras> {

    // Prefers the supplied extras, then the owner's defaults, then empty extras.
    override fun invoke(): CreationExtras {
        // The owner fallback runs only when extrasProducer is null. A supplied producer's result
        // is always used, and ownerLazy is then never read.
        return extrasProducer?.invoke() ?: run {
            val owner = ownerLazy.value
            (owner as? HasDefaultViewModelProviderFactory)?.defaultViewModelCreationExtras
                ?: CreationExtras.Empty
        }
    }
}
