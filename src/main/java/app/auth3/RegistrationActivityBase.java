/*
 * Injection base for RegistrationActivity. A listener added in the constructor injects once the
 * activity's context becomes available, through the generated component cast to
 * RegistrationActivityInjector. generatedComponent goes through a component manager created lazily
 * under a double-checked lock. onCreate sets up saved-state handle holders when the application is
 * a GeneratedComponentManager, and onDestroy clears them.
 */
package app.auth3;

import android.content.Context;
import android.os.Bundle;

import androidx.lifecycle.ViewModelProvider;

import com.welrenia.android.app.core.BaseActivity;
import com.welrenia.android.user.user_token.ui.register.RegistrationActivity;

import androidx.activity.contextaware.OnContextAvailableListener;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;

import dagger.hilt.android.internal.managers.ActivityComponentManager;

import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.UnsafeCasts;

public abstract class RegistrationActivityBase extends BaseActivity implements dagger.hilt.internal.GeneratedComponentManagerHolder {

    /**
     * Volatile so the first, unlocked null check in componentManager sees a manager fully built by
     * another thread.
     */
    public volatile ActivityComponentManager componentManager;
    public final Object componentLock = new Object();

    /**
     * Keeps inject to a single run even if the context-available event fires more than once.
     */
    public boolean injected = false;

    public RegistrationActivityBase() {
        // Registered in the constructor so the listener exists before the context becomes
        // available; adding it later could miss that event.
        registerContextListener();
    }

    private void registerContextListener() {
        addOnContextAvailableListener(
                new OnContextAvailableListener() {
                    @Override
                    public void onContextAvailable(Context context) {
                        inject();
                    }
                });
    }

    // Hands the view-model creation extras to the holder when it still needs them.
    private void injectIfNeeded() {
        // This is skipped when the application is not a GeneratedComponentManager. No holder
        // is then set up, and onDestroy has nothing to clear.
        if (getApplication() instanceof GeneratedComponentManager) {
            componentManager().initSavedStateHandleHolders();
        }
    }

    @Override
    public final Object generatedComponent() {
        return componentManager().generatedComponent();
    }

    public final ActivityComponentManager componentManager() {
        if (componentManager == null) {
            synchronized (componentLock) {
                if (componentManager == null) {
                    componentManager = createComponentManager();
                }
            }
        }
        return componentManager;
    }

    public ActivityComponentManager createComponentManager() {
        return new ActivityComponentManager(this);
    }

    public void inject() {
        if (!injected) {
            // Raised before the component call, so a nested inject during injection returns at
            // once.
            injected = true;
            ((RegistrationActivityInjector) generatedComponent()).inject(
                    ((RegistrationActivity) UnsafeCasts.unsafeCast(this)));
        }
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // Passes the superclass default factory to Hilt's activity factory, which then serves as
        // the default for this activity's view models.
        return DefaultViewModelFactories.getActivityFactory(
                this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs after super.onCreate, once the activity has been created and injected.
        injectIfNeeded();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // componentManager() creates the manager here if none exists yet, before the holders are
        // cleared.
        componentManager().clearSavedStateHandleHolders();
    }
}
