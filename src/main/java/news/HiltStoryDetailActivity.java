package news;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;

import dagger.hilt.android.internal.managers.ActivityComponentManager;

import dagger.hilt.internal.UnsafeCasts;
import dagger.hilt.internal.GeneratedComponentManager;

import android.content.Context;
import android.os.Bundle;

import androidx.activity.contextaware.OnContextAvailableListener;
import androidx.lifecycle.ViewModelProvider;

import com.welrenia.android.app.core.BaseActivity;
import com.welrenia.android.story.presentation.activity.StoryDetailActivity;

/**
 * Base activity that injects itself, as StoryDetailActivity, through the generated component once a
 * context is available.
 */
public abstract class HiltStoryDetailActivity extends BaseActivity implements dagger.hilt.internal.GeneratedComponentManagerHolder {
    public volatile ActivityComponentManager componentManager;
    public final Object componentLock = new Object();
    public boolean injected = false;

    public HiltStoryDetailActivity() {
        // The listener is added in the constructor so it is registered before the context arrives
        // and injection has run before onCreate continues.
        registerContextListener();
    }

    private void registerContextListener() {
        addOnContextAvailableListener(new OnContextAvailableListener() {
            @Override
            public void onContextAvailable(Context context) {
                inject();
            }
        });
    }

    private void initViewModelComponent() {
        // The lifecycle manager is set only when the application owns a generated component;
        // otherwise onDestroy has nothing to release.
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
        // Double-checked locking. The field is volatile, so the unlocked read sees a fully built
        // manager, and the manager is created at most once.
        if (this.componentManager == null) {
            synchronized (this.componentLock) {
                if (this.componentManager == null) {
                    this.componentManager = createComponentManager();
                }
            }
        }
        return this.componentManager;
    }

    public ActivityComponentManager createComponentManager() {
        return new ActivityComponentManager(this);
    }

    public void inject() {
        FeedInjector activityInjector;
        StoryDetailActivity storyDetailActivity;
        // The flag makes injection happen only once, however often inject is called.
        if (!this.injected) {
            this.injected = true;
            activityInjector = (FeedInjector) generatedComponent();
            // This assumes the instance unwraps to a StoryDetailActivity; any other subclass throws
            // ClassCastException.
            storyDetailActivity = (StoryDetailActivity) UnsafeCasts.unsafeCast(this);
            activityInjector.injectStoryDetailActivity(storyDetailActivity);
        }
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
        getComponentManager().clearSavedStateHandleHolders();
    }
}
