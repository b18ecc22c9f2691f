/*
 * Wires Hilt dependency injection into an activity whose concrete class must be MainActivity. The
 * constructor adds a context-available listener that injects members once through the generated
 * component, which comes from a lazily built ActivityComponentManager. When the application is a
 * Hilt one, onCreate sets up saved-state handle holders after super.onCreate, and onDestroy clears
 * them through the cached manager. The default ViewModel factory is wrapped by Hilt's.
 */
package app.main.injection;

import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import androidx.activity.contextaware.OnContextAvailableListener;
import androidx.lifecycle.ViewModelProvider;

import com.welrenia.android.app.core.BaseActivity;
import com.welrenia.android.app.ui.activity.MainActivity;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.UnsafeCasts;

public abstract class MainInjectActivity extends BaseActivity implements dagger.hilt.internal.GeneratedComponentManagerHolder {
    /**
     * Built on first use by getComponentManager; volatile so other threads never see a partly
     * built manager.
     */
    public volatile ActivityComponentManager componentManagerCache;
    public final Object componentLock = new Object();
    /**
     * Set ahead of the injection call so any further context callback is a no-op.
     */
    public boolean injected = false;

    public MainInjectActivity() {
        // Done in the constructor so the listener is registered before the context becomes
        // available.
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

    private void injectIfNeeded() {
        final Application application = getApplication();
        // Runs only under a Hilt application; otherwise no holder is set up and onDestroy
        // has nothing to clear.
        if (application instanceof GeneratedComponentManager) {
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

    /**
     * The lock is taken only while the cache is empty; rechecking inside it prevents a second
     * manager from being created.
     */
    public final ActivityComponentManager getComponentManager() {
        if (componentManagerCache == null) {
            synchronized (componentLock) {
                if (componentManagerCache == null) {
                    componentManagerCache = createComponentManager();
                }
            }
        }
        return componentManagerCache;
    }

    public ActivityComponentManager createComponentManager() {
        return new ActivityComponentManager(this);
    }

    /**
     * Throws ClassCastException unless the component implements MainInjector and this is a
     * MainActivity.
     */
    public void injectActivity() {
        if (!injected) {
            injected = true;
            ((MainInjector) generatedComponent()).injectMainActivity(
                (MainActivity) UnsafeCasts.unsafeCast(this)
            );
        }
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // Hilt's factory handles its ViewModels and defers to the superclass factory otherwise.
        return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        injectIfNeeded();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        getComponentManager().clearSavedStateHandleHolders();
    }
}
