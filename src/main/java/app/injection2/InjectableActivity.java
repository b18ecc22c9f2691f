/*
 * Base activity that connects a RawMaterialActivity to Hilt-style dependency injection. A
 * context-available listener registered in the constructor calls inject, which runs at most once
 * and takes its component from a lazily built ActivityComponentManager. onCreate and onDestroy set
 * up and clear saved-state handle holders on that same manager. View models get Hilt's default
 * factory wrapped around the superclass one.
 */
package app.injection2;

import android.content.Context;
import android.os.Bundle;

import androidx.lifecycle.ViewModelProvider;

import com.welrenia.android.app.core.BaseActivity;
import com.welrenia.android.value_detail.raw_material.ui.RawMaterialActivity;

import androidx.activity.contextaware.OnContextAvailableListener;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;

import dagger.hilt.internal.UnsafeCasts;
import dagger.hilt.internal.GeneratedComponentManager;

import dagger.hilt.android.internal.managers.ActivityComponentManager;


public abstract class InjectableActivity extends BaseActivity implements dagger.hilt.internal.GeneratedComponentManagerHolder
{
    /**
     * Built on first use under componentLock with double-checked locking. volatile lets the null
     * check outside the lock see a fully built manager.
     */
    public volatile ActivityComponentManager generatedComponent;
    public final Object componentLock;
    public boolean injected;

    public InjectableActivity()
    {
        this.componentLock = new Object();
        this.injected = false;
        // The listener is registered here, before any lifecycle call, so it is in place when the
        // context becomes available.
        this.addContextListener();
    }

    @Override
    public final Object generatedComponent()
    {
        return getComponentManager().generatedComponent();
    }

    private void addContextListener()
    {
        this.addOnContextAvailableListener(new OnContextAvailableListener() {
            @Override
            public void onContextAvailable(final Context context) {
                inject();
            }
        });
    }

    private void injectIfNeeded() {
        // If the application is not a GeneratedComponentManager, no holder is set up
        // and onDestroy has nothing to clear.
        if (getApplication() instanceof GeneratedComponentManager) {
            getComponentManager().initSavedStateHandleHolders();
        }
    }

    @Override
    public final ActivityComponentManager componentManager() {
        return getComponentManager();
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

    /**
     * Called at most once, from inside the lock in getComponentManager.
     */
    public ActivityComponentManager createComponentManager()
    {
        return new ActivityComponentManager(this);
    }

    public void inject()
    {
        // The flag is set before the call, so a failed injection is not retried. The casts need
        // this object to be a RawMaterialActivity and the component to implement ActivityInjector;
        // otherwise they throw ClassCastException.
        if (!this.injected) {
            this.injected = true;
            ((ActivityInjector)this.generatedComponent()).inject((RawMaterialActivity)UnsafeCasts.unsafeCast(this));
        }
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory()
    {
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
        // Unlike onCreate, this step runs without checking the application type.
        getComponentManager().clearSavedStateHandleHolders();
    }
}
