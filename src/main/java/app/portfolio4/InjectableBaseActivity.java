/*
 * Base activity for Hilt member injection. A component manager is created once, on first use, and
 * the generated component it returns is cast to PortfolioActivityInjector to inject this activity.
 * Injection is triggered when the activity's context becomes available. onCreate and onDestroy set
 * up and clear the manager's saved-state handle holders. The default view-model factory is wrapped
 * by Hilt's activity factory.
 */
package app.portfolio4;

import android.content.Context;
import android.os.Bundle;

import androidx.lifecycle.ViewModelProvider;

import com.welrenia.android.app.core.BaseActivity;
import com.welrenia.android.wallet.ui.ptf.PortfolioActivity;

import androidx.activity.contextaware.OnContextAvailableListener;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ActivityComponentManager;

import dagger.hilt.internal.UnsafeCasts;
import dagger.hilt.internal.GeneratedComponentManager;

public abstract class InjectableBaseActivity extends BaseActivity implements dagger.hilt.internal.GeneratedComponentManagerHolder {
    /**
     * volatile so the double-checked creation in componentManager hands other threads a fully
     * built manager.
     */
    public volatile ActivityComponentManager generatedComponentManager;
    public final Object componentLock = new Object();
    /**
     * Set before injecting, so inject runs at most once per instance.
     */
    public boolean injected = false;

    public InjectableBaseActivity() {
        // Registered in the constructor so the listener is in place before the context first
        // becomes available.
        addContextListener();
    }

    private void addContextListener() {
        addOnContextAvailableListener(new OnContextAvailableListener() {
            @Override
            public void onContextAvailable(Context context) {
                inject();
            }
        });
    }
    
    private void setupComponentManager() {
        if (getApplication() instanceof GeneratedComponentManager) {
            // Only done when the application is a GeneratedComponentManager; otherwise
            // onDestroy has nothing to clean up.
            componentManager().initSavedStateHandleHolders();
        }
    }

    @Override
    public final Object generatedComponent() {
        return componentManager().generatedComponent();
    }

    public final ActivityComponentManager componentManager() {
        if (generatedComponentManager == null) {
            synchronized (componentLock) {
                // Checked again inside the lock so that two threads racing here still create only
                // one manager.
                if (generatedComponentManager == null) {
                    generatedComponentManager = createComponentManager();
                }
            }
        }
        return generatedComponentManager;
    }

    public ActivityComponentManager createComponentManager() {
        return new ActivityComponentManager(this);
    }

    public void inject() {
        // Injection requires the concrete activity to be a PortfolioActivity and the component to
        // implement PortfolioActivityInjector, otherwise the casts throw ClassCastException.
        if (!injected) {
            injected = true;
            // inject logic: casting generatedComponent to a specific injector interface
            ((PortfolioActivityInjector) generatedComponent()).inject((PortfolioActivity) UnsafeCasts.unsafeCast(this));
        }
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // The superclass factory is passed in as the delegate.
        return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setupComponentManager();
    }
    
    @Override
    public void onDestroy() {
        super.onDestroy();
        // Does nothing when the application is not a GeneratedComponentManager, because
        // setupComponentManager then sets nothing up.
        componentManager().clearSavedStateHandleHolders();
    }
}
