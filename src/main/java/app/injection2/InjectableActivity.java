package app.injection2;

import android.content.Context;
import android.os.Bundle;

import androidx.lifecycle.ViewModelProvider;

import com.welrenia.android.app.core.BaseActivity;
import com.welrenia.android.value_detail.raw_material.ui.RawMaterialActivity;

import contextaware.ContextAvailableListener;

import hiltfactories.HiltViewModelFactories;

import hiltinternal.ActivityUnwrapper;
import hiltinternal.GeneratedComponentOwner;

import hiltmanagers.ActivityComponentManager;
import hiltmanagers.ActivityComponentManager2;

public abstract class InjectableActivity extends BaseActivity implements GeneratedComponentOwner
{
    /**
     * Volatile, so the double-checked locking in getComponentManager publishes a fully built
     * manager to other threads.
     */
    public volatile ActivityComponentManager generatedComponent;
    public final Object componentLock;
    public boolean injected;
    public ActivityComponentManager2 componentManager;

    public InjectableActivity()
    {
        this.componentLock = new Object();
        this.injected = false;
        // Registered in the constructor so the listener is in place before a context becomes
        // available.
        this.addContextListener();
    }

    @Override
    public final Object getComponent()
    {
        return getComponentManager().getComponent();
    }

    private void addContextListener()
    {
        this.addOnContextAvailableListener(new ContextAvailableListener() {
            @Override
            public void onContextAvailable(final Context context) {
                inject();
            }
        });
    }

    private void injectIfNeeded() {
        // If the application is not a GeneratedComponentOwner, componentManager stays null.
        // onDestroy checks for that.
        if (getApplication() instanceof GeneratedComponentOwner) {
            componentManager = getComponentManager().getSavedStateHolder();

            // Default creation extras are supplied only when the holder reports itself invalid.
            if (componentManager.isInvalid())
            {
                componentManager.setExtras(getDefaultViewModelCreationExtras());
            }
        }
    }

    public final ActivityComponentManager getComponentManager()
    {
        if (this.generatedComponent == null) {
            synchronized (this.componentLock) {
                if (this.generatedComponent == null) {
                    this.generatedComponent = this.createComponentManager();
                }
            }
        }
        return this.generatedComponent;
    }

    public ActivityComponentManager createComponentManager()
    {
        return new ActivityComponentManager(this);
    }

    /**
     * This only injects a RawMaterialActivity; any other unwrapped activity throws
     * ClassCastException.
     */
    public void inject()
    {
        if (!this.injected) {
            // The flag is set before injecting, so a repeated call does nothing.
            this.injected = true;
            ((ActivityInjector)this.getComponent()).inject((RawMaterialActivity)ActivityUnwrapper.unwrap(this));
        }
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory()
    {
        return HiltViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        injectIfNeeded();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (componentManager != null) componentManager.clear();
    }
}
