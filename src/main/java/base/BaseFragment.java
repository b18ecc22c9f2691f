/*
 * The Hilt factory is chosen on every call by checking the host activity, so the same fragment
 * class works under Hilt and non-Hilt activities. Both constructors only forward to Fragment's.
 */
package base;

import androidx.annotation.LayoutRes;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.internal.GeneratedComponentManager;

/**
 * Base of the app's fragments; the layout id, when given, is inflated by Fragment itself.
 */
public abstract class BaseFragment extends Fragment {

    public BaseFragment() {
        super();
    }

    public BaseFragment(@LayoutRes int contentLayoutId) {
        super(contentLayoutId);
    }

    /**
     * On a Hilt activity the fragment's view models come from the activity's Hilt factory, so
     * those that take constructor arguments are built by the graph.
     */
    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        ViewModelProvider.Factory factory = super.getDefaultViewModelProviderFactory();
        // requireActivity throws when the fragment is not attached, so the factory can only be
        // asked for while attached.
        return requireActivity() instanceof GeneratedComponentManager
                ? DefaultViewModelFactories.getActivityFactory(requireActivity(), factory) : factory;
    }
}
