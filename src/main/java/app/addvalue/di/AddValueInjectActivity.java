package app.addvalue.di;

import Vf.d_2;

import android.content.Context;
import android.os.Bundle;

import androidx.lifecycle.ViewModelProvider;

import com.welrenia.android.add_value.presentation.AddValueActivity;
import com.welrenia.android.app.core.BaseActivity;

/**
 * Hilt activity base that injects {@link AddValueActivity} through its generated component.
 */
public abstract class AddValueInjectActivity extends BaseActivity implements Vf.b_2 {
    /**
     * Written once under componentLock. The field is volatile so other threads never see a
     * half-built manager.
     */
    public volatile Sf.a_2 componentManager;
    public final Object componentLock = new Object();
    public Sf.g_2 viewModelLifecycle;
    public boolean injected = false;

    /**
     * The listener has to be added before onCreate runs, so it is registered here rather than in a
     * lifecycle callback.
     */
    public AddValueInjectActivity() {
        registerContextListener();
    }

    public final void registerContextListener() {
        addOnContextAvailableListener(new e.b_2() {
            @Override
            public void a(Context context) {
                injectOnce();
            }
        });
    }

    @Override
    public final Object K() {
        return componentManager().K();
    }

    /** Lazily creates the component manager. */
    public final Sf.a_2 componentManager() {
        // Double-checked: once the manager exists, the unlocked read skips locking.
        if (componentManager == null) {
            synchronized (componentLock) {
                if (componentManager == null) {
                    componentManager = createComponentManager();
                }
            }
        }
        return componentManager;
    }

    public Sf.a_2 createComponentManager() {
        return new Sf.a_2(this);
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return Rf.a_2.a(
                this,
                super.getDefaultViewModelProviderFactory());
    }

    public final void initViewModel() {
        // Skipped entirely when the application does not implement Vf.b_2, which leaves
        // viewModelLifecycle null.
        if (getApplication() instanceof Vf.b_2) {
            viewModelLifecycle = componentManager().b();
            if (viewModelLifecycle.b()) {
                // Hand the default creation extras to the holder.
                viewModelLifecycle.c(getDefaultViewModelCreationExtras());
            }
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
        // Null when initViewModel skipped the assignment, so this guard must stay.
        if (viewModelLifecycle != null) {
            viewModelLifecycle.a();
        }
    }

    /** Delegate to the generated injector once the context is available. */
    public void injectOnce() {
        // The flag is set before injecting, so a repeat call returns even if injection threw.
        if (injected) {
            return;
        }
        // K() must implement AddValueActivityInjector and d_2.a(this) must be an AddValueActivity,
        // or the casts throw.
        injected = true;

        ((AddValueActivityInjector) K()).injectActivity((AddValueActivity) d_2.a(this));
    }
}
