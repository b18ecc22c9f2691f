package app.search.di;

import components.ActivityUnwrapper;
import components.GeneratedComponentOwner;

import managers.ActivityComponentManager;
import managers.ActivityComponentManager2;

import factories.HiltViewModelFactories;

import contextaware.ContextAvailableListener;

import android.content.Context;
import android.os.Bundle;

import androidx.lifecycle.ViewModelProvider;

import com.welrenia.android.app.core.BaseActivity;
import com.welrenia.android.search.presentation.activity.SearchStoryActivity;

public abstract class SearchStoryBaseActivity extends BaseActivity implements GeneratedComponentOwner {
    public volatile ActivityComponentManager componentManager;
    public final Object componentLock = new Object();
    public ActivityComponentManager2 componentHolder;
    public boolean injected = false;

    public SearchStoryBaseActivity() {
        // Registered in the constructor so injection runs as soon as a context becomes available.
        registerInjector();
    }

    private void registerInjector() {
        addOnContextAvailableListener(new ContextAvailableListener() {
            @Override
            public void onContextAvailable(Context context) {
                injectActivity();
            }
        });
    }

    /**
     * The holder is used only when the application owns a generated component; attaching the
     * creation extras waits until isReady().
     */
    private void injectIfNeeded() {
        if (getApplication() instanceof GeneratedComponentOwner) {
            componentHolder = getComponentManager().getHolder();
            if (componentHolder.isReady()) {
                componentHolder.attach(getDefaultViewModelCreationExtras());
            }
        }
    }

    @Override
    public final Object generatedComponent() {
        return getComponentManager().generatedComponent();
    }

    /**
     * Double-checked locking; the volatile field makes the manager built under the lock visible to
     * other threads.
     */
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

    public ActivityComponentManager createComponentManager() {
        return new ActivityComponentManager(this);
    }

    public void injectActivity() {
        // The flag keeps injection to a single run even if the listener fires again.
        if (!injected) {
            injected = true;
            ((SearchStoryInjector) generatedComponent()).injectSearchStoryActivity((SearchStoryActivity) ActivityUnwrapper.unwrap(this));
        }
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // Hands the superclass factory to HiltViewModelFactories, which builds the factory used
        // for this activity's view models.
        return HiltViewModelFactories.createActivityFactory(SearchStoryBaseActivity.this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        injectIfNeeded();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stays null when the application is not a GeneratedComponentOwner, since injectIfNeeded
        // never sets it.
        if (componentHolder != null) {
            componentHolder.release();
        }
    }
}
