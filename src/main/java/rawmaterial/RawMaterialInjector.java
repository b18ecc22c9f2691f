/*
 * Declares one inject call; the component's implementation of it sets the fragment's injected
 * members.
 */
package rawmaterial;

import app.rawmaterial.ui.RawMaterialListFragment;

/**
 * The generated component is cast to this type to inject RawMaterialListFragment.
 */
public interface RawMaterialInjector {
    void inject(RawMaterialListFragment fragment);
}
