/*
 * Base activity that ValueActivity extends to get its dependencies from a generated Hilt activity
 * component. One ActivityComponentManager is built lazily and shared by injection,
 * generatedComponent, the saved-state holders and onDestroy. The constructor registers a context
 * listener. When the context arrives, injectActivity casts the component to SearchActivityInjector
 * and passes it this activity cast to ValueActivity. onCreate then sets up the saved-state handle
 * holders and onDestroy clears them, while view models are created through Hilt's activity
 * factory.
 */
package com.welrenia.android.value_detail.valueAZ.ui.activity;

import dagger.hilt.internal.UnsafeCasts;
import dagger.hilt.internal.GeneratedComponentManager;
import androidx.activity.contextaware.OnContextAvailableListener;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ActivityComponentManager;

import android.content.Context;
import android.os.Bundle;

import androidx.lifecycle.ViewModelProvider;

import com.welrenia.android.app.core.BaseActivity;
import search.SearchActivityInjector;

/**
 * Holds the generated activity component for ValueActivity and injects it as soon as a context is
 * available.
 */
public abstract class HiltValueActivity extends BaseActivity implements dagger.hilt.internal.GeneratedComponentManagerHolder {
    /**
     * Written only inside getComponentManager under componentLock; all other code reaches the
     * manager through that method.
     */
    public volatile ActivityComponentManager componentManagerInstance;
    public final Object componentLock = new Object();
    /**
     * Never reset, so each instance is injected at most once.
     */
    public boolean injected = false;

    /**
     * The listener is registered in the constructor so injected fields are already set by the time
     * super.onCreate returns.
     */
    public HiltValueActivity() {
        setupContextListener();
    }

    private void setupContextListener() {
        addOnContextAvailableListener(new OnContextAvailableListener() {
            @Override
            public void onContextAvailable(Context context) {
                injectActivity();
            }
        });
    }

    /**
     * This runs only when the application owns a generated component. The holder it creates is
     * released in onDestroy.
     */
    private void initSavedStateHolder() {
        if (getApplication() instanceof GeneratedComponentManager) {
            getComponentManager().initSavedStateHandleHolders();
        }
    }

    @Override
    public final Object generatedComponent() {
        // Goes through getComponentManager, so whichever caller comes first builds the manager.
        return getComponentManager().generatedComponent();
    }

    /**
     * Double-checked locking. The volatile field lets the unlocked read see a fully built manager,
     * and the lock ensures only one is ever created.
     */
    @Override
    public final ActivityComponentManager componentManager() {
        return getComponentManager();
    }

    public final ActivityComponentManager getComponentManager() {
        // Fast path: once the manager exists, no lock is taken.
        if (componentManagerInstance == null) {
            synchronized (componentLock) {
                // Checked again under the lock, so two threads that both saw null still create
                // only one manager.
                if (componentManagerInstance == null) {
                    componentManagerInstance = createComponentManager();
                }
            }
        }
        return componentManagerInstance;
    }

    /**
     * Builds a new manager on every call; getComponentManager calls it once and keeps the result.
     */
    public ActivityComponentManager createComponentManager() {
        return new ActivityComponentManager(this);
    }

    /**
     * The flag turns repeat context callbacks into no-ops. The cast requires the generated
     * component to implement SearchActivityInjector.
     */
    public void injectActivity() {
        if (!injected) {
            // Set before the injection call, so if that call throws, later callbacks do not retry
            // it.
            injected = true;
            ((SearchActivityInjector) generatedComponent()).injectValueActivity(
                (ValueActivity) UnsafeCasts.unsafeCast(this)
            );
        }
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // Hilt's activity factory gets the superclass factory as its fallback for view models it
        // does not provide itself.
        return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initSavedStateHolder();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clears the holders through the same manager that was built for injection, after
        // super.onDestroy has run.
        getComponentManager().clearSavedStateHandleHolders();
    }
}
