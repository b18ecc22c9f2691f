/*
 * Gives an activity base class Hilt-style field injection. A listener registered in the
 * constructor calls injectOnce when the context becomes available. injectOnce takes the component
 * from a lazily built ActivityComponentManager and passes this activity, cast to AddValueActivity,
 * to that component's injector. The same manager sets up saved-state handle holders in onCreate
 * and clears them in onDestroy. The default ViewModel factory is wrapped by Hilt's activity
 * factory. Every path reads the shared componentManager field, which is assigned at most once
 * under componentLock.
 */
package app.addvalue.di;

import dagger.hilt.internal.UnsafeCasts;

import android.content.Context;
import android.os.Bundle;

import androidx.lifecycle.ViewModelProvider;

import com.welrenia.android.add_value.presentation.AddValueActivity;
import com.welrenia.android.app.core.BaseActivity;

/**
 * Hilt activity base that injects {@link AddValueActivity} through its generated component.
 */
public abstract class AddValueInjectActivity extends BaseActivity implements dagger.hilt.internal.GeneratedComponentManagerHolder {
    /**
     * Volatile, so the unlocked first null check in componentManager sees a fully published
     * instance.
     */
    public volatile dagger.hilt.android.internal.managers.ActivityComponentManager componentManager;
    public final Object componentLock = new Object();
    /**
     * Makes injectOnce act only on the first context-available callback.
     */
    public boolean injected = false;

    public AddValueInjectActivity() {
        // Registered in the constructor so that the listener is in place before the activity's
        // context becomes available.
        registerContextListener();
    }

    public final void registerContextListener() {
        addOnContextAvailableListener(new androidx.activity.contextaware.OnContextAvailableListener() {
            @Override
            public void onContextAvailable(Context context) {
                injectOnce();
            }
        });
    }

    @Override
    public final Object generatedComponent() {
        return componentManager().generatedComponent();
    }

    /** Lazily creates the component manager. */
    public final dagger.hilt.android.internal.managers.ActivityComponentManager componentManager() {
        // Double-checked locking. The outer check skips the lock once the manager exists. The
        // inner check stops two threads that both saw null from each creating a manager.
        if (componentManager == null) {
            synchronized (componentLock) {
                if (componentManager == null) {
                    componentManager = createComponentManager();
                }
            }
        }
        return componentManager;
    }

    public dagger.hilt.android.internal.managers.ActivityComponentManager createComponentManager() {
        return new dagger.hilt.android.internal.managers.ActivityComponentManager(this);
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories.getActivityFactory(
                this,
                super.getDefaultViewModelProviderFactory());
    }

    public final void initViewModel() {
        // Skipped entirely when the application does not implement GeneratedComponentManager.
        if (getApplication() instanceof dagger.hilt.internal.GeneratedComponentManager) {
            componentManager().initSavedStateHandleHolders();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initViewModel();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Calls componentManager() rather than reading the field, so a manager is created here if
        // none exists yet.
        componentManager().clearSavedStateHandleHolders();
    }

    /** Delegate to the generated injector once the context is available. */
    public void injectOnce() {
        // The flag is set before the casts, so if a cast throws, later callbacks do not retry
        // injection.
        if (injected) {
            return;
        }
        // generatedComponent() must implement AddValueActivityInjector and UnsafeCasts.unsafeCast(this) must be an AddValueActivity,
        // or the casts throw.
        injected = true;

        ((AddValueActivityInjector) generatedComponent()).injectActivity((AddValueActivity) UnsafeCasts.unsafeCast(this));
    }
}
