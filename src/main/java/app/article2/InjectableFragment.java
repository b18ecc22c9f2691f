/*
 * Fragment base that plugs Dagger Hilt into BaseFragment and injects itself as a FrontPageFragment
 * through ComponentInjector. On attach it builds one context wrapper from the base context, then
 * calls inject, which gets the component from a FragmentComponentManager created lazily under a
 * lock. getContext, the layout inflater and the default ViewModel factory all go through Hilt, so
 * views and view models resolve against this fragment's component.
 */
package app.article2;

import base.BaseFragment;

import dagger.hilt.internal.UnsafeCasts;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.Preconditions;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import com.welrenia.android.frontpage.ui.fragment.FrontPageFragment;

//InjectableFragment
public abstract class InjectableFragment extends BaseFragment implements GeneratedComponentManager {

	/**
	 * Built at most once by componentManager(); volatile so the double-checked locking there never
	 * hands another thread a half-built manager.
	 */
	public volatile FragmentComponentManager componentManager;
	public final Object componentManagerLock = new Object();
	/**
	 * Set before the injector call, so repeated onAttach calls inject only on the first pass.
	 */
	public boolean injected = false;
	public ContextWrapper contextWrapper;
	/**
	 * Read from FragmentGetContextFix when the wrapper is built; when true, getContext keeps
	 * returning the old wrapper after the base context is gone.
	 */
	public boolean hiltContext;

	private void ensureContextWrapper() {
		if (contextWrapper == null) {
			contextWrapper = FragmentComponentManager.createContextWrapper(super.getContext(), this);
			hiltContext = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
		}
	}

	@Override
	public final Object generatedComponent() {
		return componentManager().generatedComponent();
	}

	// While detached, no context is handed out unless the flag was set on attach.
	@Override
	public Context getContext() {
		if (super.getContext() == null && !hiltContext) {
			return null;
		} else {
			ensureContextWrapper();
			return contextWrapper;
		}
	}

	@Override
	public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
		return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
	}

	@Override
	public void onAttach(Context context) {
		super.onAttach(context);
		ensureContextWrapper();
		inject();
	}

	@Override
	public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
		LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
		return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
	}

	public final FragmentComponentManager componentManager() {
		if (componentManager == null) {
			synchronized (componentManagerLock) {
				if (componentManager == null) {
					componentManager = createComponentManager();
				}
			}
		}
		return componentManager;
	}

	public FragmentComponentManager createComponentManager() {
		return new FragmentComponentManager(this);
	}

	public void inject() {
		if (injected) {
			return;
		}
		injected = true;
		((ComponentInjector) generatedComponent()).injectFrontPageFragment(((FrontPageFragment) UnsafeCasts.unsafeCast(this)));
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);

		ContextWrapper wrapper = contextWrapper;
		// A wrapper left from an earlier attach must resolve to this same activity; attaching to a
		// different one fails with an IllegalStateException.
		Preconditions.checkState(wrapper == null || FragmentComponentManager.findActivity(wrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");

		ensureContextWrapper();
		inject();
	}
}
