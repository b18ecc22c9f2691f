/*
 * Wires dependency injection for an activity that must, at runtime, be an AdviceActivity. The
 * constructor registers a context-available listener that calls inject(). inject() takes the
 * generated component from a lazily built ActivityComponentManager, casts it to
 * AdviceActivityInjector and hands it this activity. onCreate sets up saved-state handle holders
 * when the application is a GeneratedComponentManager, and onDestroy clears them.
 */
package advice.inject;

import dagger.hilt.android.internal.managers.ActivityComponentManager;

import dagger.hilt.internal.UnsafeCasts;
import dagger.hilt.internal.GeneratedComponentManager;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;

import androidx.activity.contextaware.OnContextAvailableListener;

import android.content.Context;
import android.os.Bundle;

import androidx.lifecycle.ViewModelProvider;

import com.welrenia.android.advice.ui.activity.AdviceActivity;
import com.welrenia.android.app.core.BaseActivity;

public abstract class InjectableActivity extends BaseActivity implements dagger.hilt.internal.GeneratedComponentManagerHolder {
    /**
     * Volatile, so the unlocked first check in getComponentManager sees a fully constructed
     * manager.
     */
    public volatile ActivityComponentManager componentManager;
    public final Object componentLock = new Object();
    /**
     * Set before the component is fetched, so any later inject call returns at once.
     */
    public boolean injected = false;

    public InjectableActivity() {
        setupInjection();
    }

    private void setupInjection() {
        // Context-available listeners run during the framework's onCreate, so injection finishes
        // before initViewModelComponent runs.
        addOnContextAvailableListener(new OnContextAvailableListener() {
            @Override
            public void onContextAvailable(Context context) {
                InjectableActivity.this.inject();
            }
        });
    }

    private void initViewModelComponent() {
        // Without a GeneratedComponentManager application, no saved-state holder is set up, and
        // onDestroy has nothing to clear.
        if (!(this.getApplication() instanceof GeneratedComponentManager)) {
            return;
        }
        ActivityComponentManager manager = this.getComponentManager();
        manager.initSavedStateHandleHolders();
    }

    @Override
    public final Object generatedComponent() {
        return this.getComponentManager().generatedComponent();
    }

    @Override
    public final ActivityComponentManager componentManager() {
        return getComponentManager();
    }

    public final ActivityComponentManager getComponentManager() {
        // The lock is taken only while the field is still null. The second check stops two threads
        // that both saw null from building two managers.
        if (this.componentManager == null) {
            synchronized (componentLock) {
                if (this.componentManager == null) {
                    this.componentManager = this.createComponentManager();
                }
            }
        }
        return this.componentManager;
    }

    public ActivityComponentManager createComponentManager() {
        return new ActivityComponentManager(this);
    }

    public void inject() {
        if (this.injected) return;
        this.injected = true;
        // The component must implement AdviceActivityInjector or this throws ClassCastException.
        // Because injected is already true, a later call won't retry.
        final AdviceActivityInjector injector = (AdviceActivityInjector) this.generatedComponent();
        AdviceActivity unwrap = UnsafeCasts.unsafeCast(this);
        injector.inject(unwrap);
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initViewModelComponent();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Goes through getComponentManager, which builds a manager if none exists yet.
        getComponentManager().clearSavedStateHandleHolders();
    }
}
