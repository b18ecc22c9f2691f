/*
 * A lazily built ActivityComponentManager owns the Hilt activity component for each subclass. The
 * constructor registers a one-shot injection that the concrete class routes to its own injector
 * interface. getDefaultViewModelProviderFactory wraps the base factory, so view models Hilt knows
 * come from the graph and the rest from the default. Saved-state handle holders are set up in
 * onCreate and cleared in onDestroy.
 */
package base;

import android.os.Bundle;

import androidx.lifecycle.ViewModelProvider;

import com.welrenia.android.app.core.BaseActivity;
import com.welrenia.android.newsletter.presentation.activity.NewsletterActivity;
import com.welrenia.android.story.presentation.activity.StoryDetailActivity;
import com.welrenia.android.watchlist.presentation.activity.WatchListDetailActivity;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.UnsafeCasts;
import news.FeedInjector;
import subscription.SubscriptionActivityInjector;
import watchlist.ActivityInjector;

/**
 * Hilt activity base of {@link WatchListDetailActivity}, {@link NewsletterActivity} and {@link StoryDetailActivity}: injects each through the generated component
 * once its context is available, and gives its fragments' view models the graph's factory.
 */
public abstract class BaseActivity2 extends BaseActivity implements dagger.hilt.internal.GeneratedComponentManagerHolder {
    private volatile ActivityComponentManager componentManager;
    private final Object componentLock = new Object();
    /**
     * Set on the first injection, so the listener injects at most once per instance.
     */
    private boolean injected = false;

    public BaseActivity2() {
        // Registered in the constructor so it runs when ComponentActivity makes the context
        // available at the start of onCreate, before subclass code reads its injected fields.
        addOnContextAvailableListener(context -> {
            if (!injected) {
                injected = true;
                // The else branch casts to StoryDetailActivity, so every other subclass needs its
                // own branch above it.
                if (this instanceof WatchListDetailActivity) {
                    ((ActivityInjector) generatedComponent()).injectWatchListDetailActivity((WatchListDetailActivity) UnsafeCasts.unsafeCast(this));
                } else if (this instanceof NewsletterActivity) {
                    ((SubscriptionActivityInjector) generatedComponent()).injectNewsletterActivity((NewsletterActivity) UnsafeCasts.unsafeCast(this));
                } else {
                    ((FeedInjector) generatedComponent()).injectStoryDetailActivity((StoryDetailActivity) UnsafeCasts.unsafeCast(this));
                }
            }
        });
    }

    @Override
    public final Object generatedComponent() {
        return componentManager().generatedComponent();
    }

    @Override
    public final ActivityComponentManager componentManager() {
        // Double-checked locking: the volatile field publishes the built manager to other threads,
        // and the lock lets only one manager be created.
        if (componentManager == null) {
            synchronized (componentLock) {
                if (componentManager == null) {
                    componentManager = new ActivityComponentManager(this);
                }
            }
        }
        return componentManager;
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The holders are set up only when the application hosts a generated component.
        if (getApplication() instanceof GeneratedComponentManager) {
            componentManager().initSavedStateHandleHolders();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        componentManager().clearSavedStateHandleHolders();
    }
}
