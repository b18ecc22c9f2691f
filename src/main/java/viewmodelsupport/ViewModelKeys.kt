/*
 * Both members serve to name a view model inside its store, so that the same key returns the same
 * instance.
 */
package viewmodelsupport

import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewmodel.CreationExtras
import kotlin.reflect.KClass

object ViewModelKeys {
    /**
     * The extras key under which the store key of a new view model is passed to the factory.
     */
    @JvmField
    val ViewModelKey: CreationExtras.Key<String> = ViewModelProvider.VIEW_MODEL_KEY

    /**
     * The store key of a class's view model when the caller gives none; local and anonymous
     * classes have no qualified name and are refused.
     */
    fun defaultKey(modelClass: KClass<*>): String {
        val canonicalName = requireNotNull(modelClass.qualifiedName) {
            "Local and anonymous classes can not be ViewModels"
        }
        // For example, the class a.b.MainViewModel gives
        // "androidx.lifecycle.ViewModelProvider.DefaultKey:a.b.MainViewModel"; one class always
        // gets the same key.
        return "androidx.lifecycle.ViewModelProvider.DefaultKey:$canonicalName"
    }
}
