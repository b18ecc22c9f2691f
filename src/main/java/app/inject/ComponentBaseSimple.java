/*
 * View-model-scoped Hilt component that also exposes the entry point Hilt's view-model factory
 * uses.
 */
package app.inject;

public abstract class ComponentBaseSimple
    implements dagger.hilt.android.components.ViewModelComponent,
        dagger.hilt.android.internal.lifecycle.HiltViewModelFactory.ViewModelFactoriesEntryPoint,
        dagger.hilt.internal.GeneratedComponent {}
