/*
 * Base activity that runs Hilt member injection for CurrencyActivity. The constructor registers a
 * context-available listener, so injection happens when the activity first gets its context during
 * creation. The component manager is built lazily and shared by injection, generatedComponent and
 * the view-model factory. onCreate sets up the saved-state handle holders and onDestroy clears
 * them again.
 */
package app.currency.inject;

import android.content.Context;
import android.os.Bundle;

import androidx.lifecycle.ViewModelProvider;

import com.welrenia.android.app.core.BaseActivity;
import com.welrenia.android.value_detail.currency.ui.CurrencyActivity;

import androidx.activity.contextaware.OnContextAvailableListener;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ActivityComponentManager;

import dagger.hilt.internal.UnsafeCasts;
import dagger.hilt.internal.GeneratedComponentManager;

public abstract class HiltCurrencyActivity extends BaseActivity implements dagger.hilt.internal.GeneratedComponentManagerHolder {


    /**
     * Volatile so the double-checked locking in getComponentManager hands other threads a fully
     * built manager.
     */
    public volatile ActivityComponentManager componentManagerHolder;
    public final Object componentManagerLock = new Object();

    /**
     * Guards injectActivity so that repeated context-available callbacks inject only once.
     */
    public boolean injected = false;

    public HiltCurrencyActivity() {
        registerContextListener();
    }

    private void registerContextListener() {
        addOnContextAvailableListener(new OnContextAvailableListener() {
            @Override
            public void onContextAvailable(Context context) {
                injectActivity();
            }
        });
    }

    private void initComponentManager() {
        // The saved-state holder is set up only when the application owns a generated component.
        if ((getApplication() instanceof GeneratedComponentManager)) {
            getComponentManager().initSavedStateHandleHolders();
        }
    }

    @Override
    public final Object generatedComponent() {
        return getComponentManager().generatedComponent();
    }

    @Override
    public final ActivityComponentManager componentManager() {
        return getComponentManager();
    }

    public final ActivityComponentManager getComponentManager() {
        // The unlocked first check keeps the common path cheap; the second check inside the lock
        // stops two threads from each creating a manager.
        if (componentManagerHolder == null) {
            synchronized (componentManagerLock) {
                if (componentManagerHolder == null) {
                    componentManagerHolder = createComponentManager();
                }
            }
        }
        return componentManagerHolder;
    }

    /**
     * Overridable factory for the manager; getComponentManager calls it at most once per activity.
     */
    public ActivityComponentManager createComponentManager() {
        return new ActivityComponentManager(this);
    }

    public void injectActivity() {
        if (!injected) {
            // The flag is set before injecting, so a reentrant call during injection does nothing.
            injected = true;
            ((CurrencyActivityInjector) generatedComponent()).injectCurrencyActivity((CurrencyActivity) UnsafeCasts.unsafeCast(this));
        }
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // Wraps the default factory so view models can come from the Hilt component, with the
        // superclass factory passed in as the fallback.
        return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        initComponentManager();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Does nothing when the application had no generated component.
        getComponentManager().clearSavedStateHandleHolders();
    }
}
