/*
 * Builds a ViewModelProvider over a fragment's or activity's ViewModelStore, using the given
 * factory or, when it is null, that same owner's default factory.
 */
package androidx.lifecycle;

import androidx.fragment.app.Fragment;

@Deprecated
public class e0_2 {
    @Deprecated
    public static ViewModelProvider a(Fragment fragment, ViewModelProvider.Factory factory) {
        // Passing null is allowed here and means the fragment's own default factory is used.
        if (factory == null) {
            factory = fragment.getDefaultViewModelProviderFactory();
        }
        return new ViewModelProvider(fragment.getViewModelStore(), factory);
    }

    @Deprecated
    public static ViewModelProvider b(androidx.fragment.app.FragmentActivity activity, ViewModelProvider.Factory factory) {
        if (factory == null) {
            factory = activity.getDefaultViewModelProviderFactory();
        }
        return new ViewModelProvider(activity.getViewModelStore(), factory);
    }
}
