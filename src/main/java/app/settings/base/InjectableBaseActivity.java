package app.settings.base;

import Vf.d_2;

import android.content.Context;
import android.os.Bundle;

import androidx.lifecycle.ViewModelProvider;

import com.welrenia.android.app.core.BaseActivity;
import com.welrenia.android.settings.ui.activity.SettingsActivity;

/**
 * Base class of {@link SettingsActivity} that injects it through {@link SettingsComponent}
 * once a context is available.
 */
public abstract class InjectableBaseActivity extends BaseActivity implements Vf.b_2 {

    public final Object componentLock;
    public volatile Sf.a_2 componentHolder;
    public Sf.g_2 stateHolder;
    public boolean injected;

    public InjectableBaseActivity() {
        super();
        // The lock must exist before registerInjector, since the injection callback reads the
        // component through it.
        this.componentLock = new Object();
        this.injected = false;
        // The listener is registered in the constructor so that it is in place before the context
        // first becomes available.
        registerInjector();
    }


    private void registerInjector() {
        addOnContextAvailableListener(new e.b_2() {
            @Override
            public void a(final Context context) {
                injectActivity();
            }
        });
    }

    private void initInjection() {
        // The state holder is set up only when the application implements Vf.b_2, so it can stay
        // null.
        if ((this.getApplication() instanceof Vf.b_2)) {
            this.stateHolder = this.getComponentManager().b();
            if (this.stateHolder.b()) {
                this.stateHolder.c(this.getDefaultViewModelCreationExtras());
            }
        }
    }

    @Override
    public final Object K() {
        return this.getComponentManager().K();
    }

    /**
     * Double-checked locking with a volatile field creates the component manager at most once and
     * makes it visible to every thread.
     */
    public final Sf.a_2 getComponentManager() {
        if (this.componentHolder == null) {
            synchronized (this.componentLock) {
                if (this.componentHolder == null) {
                    this.componentHolder = createComponentManager();
                }
            }
        }
        return this.componentHolder;
    }

    public Sf.a_2 createComponentManager() {
        return new Sf.a_2(this);
    }

    public void injectActivity() {
        // The flag limits injection to a single run per instance, even if the context-available
        // callback fires again.
        if (!this.injected) {
            this.injected = true;
            ((SettingsComponent) this.K())
                    .inject((SettingsActivity) d_2.a(this));
        }
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return Rf.a_2.a(this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.initInjection();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The null check covers applications that do not implement Vf.b_2, where initInjection
        // never sets the holder.
        if (this.stateHolder != null) {
            this.stateHolder.a();
        }
    }

}
