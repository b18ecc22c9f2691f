/*
 * Provides Hilt injection for SettingsActivity. The constructor registers a context-available
 * listener whose callback, injectActivity, casts the generated component to SettingsComponent and
 * injects the activity at most once. The ActivityComponentManager behind every component call is
 * created lazily under a lock and reused; onCreate sets up its saved-state holders only when the
 * application is a GeneratedComponentManager, and onDestroy clears them.
 */
package app.settings.base;

import dagger.hilt.internal.UnsafeCasts;

import android.content.Context;
import android.os.Bundle;

import androidx.lifecycle.ViewModelProvider;

import com.welrenia.android.app.core.BaseActivity;
import com.welrenia.android.settings.ui.activity.SettingsActivity;

/**
 * Base class of {@link SettingsActivity} that injects it through {@link SettingsComponent}
 * once a context is available.
 */
public abstract class InjectableBaseActivity extends BaseActivity implements dagger.hilt.internal.GeneratedComponentManagerHolder {

    public final Object componentLock;
    /**
     * Volatile so the unsynchronized first null check in getComponentManager sees a fully
     * published manager once another thread has created it.
     */
    public volatile dagger.hilt.android.internal.managers.ActivityComponentManager componentHolder;
    /**
     * Set to true before inject runs, so a repeated context callback or direct call does not
     * inject a second time.
     */
    public boolean injected;

    public InjectableBaseActivity() {
        super();
        this.componentLock = new Object();
        this.injected = false;
        // Registered in the constructor so the listener exists before the activity's context
        // becomes available.
        registerInjector();
    }


    private void registerInjector() {
        addOnContextAvailableListener(new androidx.activity.contextaware.OnContextAvailableListener() {
            @Override
            public void onContextAvailable(final Context context) {
                injectActivity();
            }
        });
    }

    private void initInjection() {
        // The state holder is set up only when the application implements GeneratedComponentManager.
        if ((this.getApplication() instanceof dagger.hilt.internal.GeneratedComponentManager)) {
            this.getComponentManager().initSavedStateHandleHolders();
        }
    }

    @Override
    public final Object generatedComponent() {
        return this.getComponentManager().generatedComponent();
    }

    @Override
    public final dagger.hilt.android.internal.managers.ActivityComponentManager componentManager() {
        return getComponentManager();
    }

    /**
     * Double-checked locking: the second check inside the lock stops two threads that both saw
     * null from each creating a manager.
     */
    public final dagger.hilt.android.internal.managers.ActivityComponentManager getComponentManager() {
        if (this.componentHolder == null) {
            synchronized (this.componentLock) {
                if (this.componentHolder == null) {
                    this.componentHolder = createComponentManager();
                }
            }
        }
        return this.componentHolder;
    }

    public dagger.hilt.android.internal.managers.ActivityComponentManager createComponentManager() {
        return new dagger.hilt.android.internal.managers.ActivityComponentManager(this);
    }

    public void injectActivity() {
        if (!this.injected) {
            this.injected = true;
            ((SettingsComponent) this.generatedComponent())
                    .inject((SettingsActivity) UnsafeCasts.unsafeCast(this));
        }
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.initInjection();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Runs after super.onDestroy; getComponentManager creates a manager here if none existed
        // yet.
        this.getComponentManager().clearSavedStateHandleHolders();
    }

}
