package androidx.lifecycle;

import androidx.fragment.app.Fragment;

@Deprecated
public class e0_2 {
    @Deprecated
    public static d0_2 a(Fragment fragment, d0_2.c_2 factory) {
        // A null factory falls back to the fragment's default; the store always comes from the
        // fragment.
        if (factory == null) {
            factory = fragment.getDefaultViewModelProviderFactory();
        }
        return new d0_2(fragment.getViewModelStore(), factory);
    }

    @Deprecated
    public static d0_2 b(androidx.fragment.app.t_2 activity, d0_2.c_2 factory) {
        // Same fallback as above, using the activity's default factory and store.
        if (factory == null) {
            factory = activity.getDefaultViewModelProviderFactory();
        }
        return new d0_2(activity.getViewModelStore(), factory);
    }
}
