package advice.inject;

import managers.ActivityComponentHolder;
import managers.ViewModelStateHolder;

import components.ActivityUnwrapper;
import components.GeneratedComponentOwner;

import factories.ViewModelFactories;

import contextaware.ContextAvailableListener;

import android.content.Context;
import android.os.Bundle;

import androidx.lifecycle.ViewModelProvider;

import com.welrenia.android.advice.ui.activity.AdviceActivity;
import com.welrenia.android.app.core.BaseActivity;

public abstract class InjectableActivity extends BaseActivity implements GeneratedComponentOwner {
    public volatile ActivityComponentHolder componentManager;
    public final Object componentLock = new Object();
    public ViewModelStateHolder viewModelManager;
    public boolean injected = false;

    public InjectableActivity() {
        // Registered in the constructor so the listener already exists when the context becomes
        // available.
        setupInjection();
    }

    private void setupInjection() {
        addOnContextAvailableListener(new ContextAvailableListener() {
            @Override
            public void onContextAvailable(Context context) {
                InjectableActivity.this.inject();
            }
        });
    }

    private void initViewModelComponent() {
        // Without a GeneratedComponentOwner application, viewModelManager stays null, and
        // onDestroy checks for that.
        if (!(this.getApplication() instanceof GeneratedComponentOwner)) {
            return;
        }
        ActivityComponentHolder manager = this.getComponentManager();
        viewModelManager = manager.getViewModelManager();
        if (viewModelManager.isReady()) {
            viewModelManager.initialize(this.getDefaultViewModelCreationExtras());
        }
    }

    @Override
    public final Object generatedComponent() {
        return this.getComponentManager().generatedComponent();
    }

    /**
     * Double-checked locking. The volatile field makes a holder created under componentLock
     * visible to other threads, and only one holder is ever created.
     */
    public final ActivityComponentHolder getComponentManager() {
        if (this.componentManager == null) {
            synchronized (componentLock) {
                if (this.componentManager == null) {
                    this.componentManager = this.createComponentManager();
                }
            }
        }
        return this.componentManager;
    }

    public ActivityComponentHolder createComponentManager() {
        return new ActivityComponentHolder(this);
    }

    public void inject() {
        // The flag is set before injecting, so repeated callbacks inject only once and a failed
        // injection is not retried.
        if (this.injected) return;
        this.injected = true;
        final AdviceActivityInjector injector = (AdviceActivityInjector) this.generatedComponent();
        AdviceActivity unwrap = ActivityUnwrapper.unwrap(this);
        injector.inject(unwrap);
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return ViewModelFactories.create(this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initViewModelComponent();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (viewModelManager != null) {
            viewModelManager.release();
        }
    }
}
