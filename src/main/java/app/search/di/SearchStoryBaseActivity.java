/*
 * Base activity that injects SearchStoryActivity through a Hilt-style generated component. The
 * constructor registers a context-available listener that runs injectActivity, which casts the
 * component to SearchStoryInjector and injects at most once. One ActivityComponentManager is
 * created lazily under double-checked locking and shared by generatedComponent, componentManager
 * and the saved-state calls. onCreate sets up the saved-state handle holders only when the
 * application is a GeneratedComponentManager.
 */
package app.search.di;

import dagger.hilt.internal.UnsafeCasts;
import dagger.hilt.internal.GeneratedComponentManager;

import dagger.hilt.android.internal.managers.ActivityComponentManager;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;

import androidx.activity.contextaware.OnContextAvailableListener;

import android.content.Context;
import android.os.Bundle;

import androidx.lifecycle.ViewModelProvider;

import com.welrenia.android.app.core.BaseActivity;
import com.welrenia.android.search.presentation.activity.SearchStoryActivity;

public abstract class SearchStoryBaseActivity extends BaseActivity implements dagger.hilt.internal.GeneratedComponentManagerHolder {
    /**
     * Volatile so that the unlocked first check in getComponentManager sees a fully built manager.
     */
    public volatile ActivityComponentManager componentManager;
    public final Object componentLock = new Object();
    /**
     * Limits injectActivity to one run, even if the listener fires again.
     */
    public boolean injected = false;

    public SearchStoryBaseActivity() {
        registerInjector();
    }

    private void registerInjector() {
        // Injection waits until a context is available, since the constructor runs before the
        // activity has one.
        addOnContextAvailableListener(new OnContextAvailableListener() {
            @Override
            public void onContextAvailable(Context context) {
                injectActivity();
            }
        });
    }

    /**
     * The holder is used only when the application owns a generated component; the creation
     * extras are attached only while the holder needs them.
     */
    private void injectIfNeeded() {
        // The application's type decides whether holders are set up here; onDestroy clears them in
        // every case.
        if (getApplication() instanceof GeneratedComponentManager) {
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
        if (componentManager == null) {
            synchronized (componentLock) {
                if (componentManager == null) {
                    componentManager = createComponentManager();
                }
            }
        }
        return componentManager;
    }

    /**
     * Overridable factory that getComponentManager calls only while no manager exists yet.
     */
    public ActivityComponentManager createComponentManager() {
        return new ActivityComponentManager(this);
    }

    public void injectActivity() {
        if (!injected) {
            injected = true;
            ((SearchStoryInjector) generatedComponent()).injectSearchStoryActivity((SearchStoryActivity) UnsafeCasts.unsafeCast(this));
        }
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // Hands the superclass factory to DefaultViewModelFactories, which builds the factory used
        // for this activity's view models.
        return DefaultViewModelFactories.getActivityFactory(SearchStoryBaseActivity.this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        injectIfNeeded();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stays null when the application is not a GeneratedComponentManager, since injectIfNeeded
        // never sets it.
        getComponentManager().clearSavedStateHandleHolders();
    }
}
