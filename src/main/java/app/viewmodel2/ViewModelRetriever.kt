/*
 * Returns a view model from the store under a key. It reuses a stored one of the right class, and
 * otherwise builds one with the factory and saves it.
 */
package app.viewmodel2

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.viewmodel.CreationExtras
import androidx.lifecycle.viewmodel.MutableCreationExtras
import kotlin.reflect.KClass
import viewmodelsupport.ViewModelKeys

class ViewModelRetriever(val store: ViewModelStore, val factory: ViewModelProvider.Factory, val extras: CreationExtras) {

    fun<T : ViewModel> getViewModel(modelClass : KClass<T>, key : String = ViewModelKeys.defaultKey(modelClass)) : T {
        val viewModel = store.get(key)
        if(modelClass.isInstance(viewModel)) {
            // Lets the factory refresh a view model that is taken from the store
            (factory as? ViewModelProvider.OnRequeryFactory)?.onRequery(viewModel!!)
            return viewModel as T
        }

        // The creation extras carry the store key under ViewModelKeys.ViewModelKey. A stored entry
        // of another class, or no entry, leads here and is replaced under the same key.
        val mutableExtras = MutableCreationExtras(extras)
        mutableExtras[ViewModelKeys.ViewModelKey] = key
        val newViewModel = try {
            factory.create(modelClass, mutableExtras)
        } catch (e: Error) {
            // Falls back to creating the view model without any extras
            factory.create(modelClass, CreationExtras.Empty)
        }
        store.put(key, newViewModel)
        return newViewModel as T
    }
}
