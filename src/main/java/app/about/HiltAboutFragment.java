/*
 * Base of the about screen that ties Hilt injection to the fragment lifecycle. On attach, through
 * either onAttach, it wraps the host context once and then injects itself through the generated
 * component. The component manager builds that component lazily and at most once. getContext and
 * the layout inflater hand out the wrapped context, and the default view model factory is routed
 * through Hilt. Subclasses supply the request and loading callbacks, and dismiss and setRefreshing
 * forward to them.
 */
package app.about;

import base.BaseFragment;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.Preconditions;
import dagger.hilt.internal.UnsafeCasts;

public abstract class HiltAboutFragment extends BaseFragment
	implements GeneratedComponentManager {
	// Context wrapper created by the component manager
	public ContextWrapper componentContext;

	// When set, getContext() returns the wrapper even if super.getContext() is null
	public boolean disableGetContext;

	// Lazily created
	public volatile FragmentComponentManager componentManagerInstance;
	public final Object componentLock = new Object();
	/**
	 * The flag is never reset, so a fragment attached again is not injected a second time.
	 */
	public boolean injected = false;

	@Override
	public final Object generatedComponent() {
		return componentManager().generatedComponent();
	}

	public final FragmentComponentManager componentManager() {
		// Double-checked locking on the volatile field creates the manager at most once.
		if (componentManagerInstance == null) {
			synchronized (componentLock) {
				if (componentManagerInstance == null) {
					componentManagerInstance = createComponentManager();
				}
			}
		}
		return componentManagerInstance;
	}

	/**
	 * Creates the componentManagerInstance val. Override if you have custom
	 * logic for creating it.
	 */
	public FragmentComponentManager createComponentManager() {
		return new FragmentComponentManager(this);
	}

	@Override
	public Context getContext() {
		// This is null before attach unless disableGetContext was set during an earlier
		// initialization.
		if (super.getContext() == null && !disableGetContext) {
			return null;
		}
		// Reached once attached, or when the flag kept an earlier wrapper; either way the wrapper,
		// not the raw context, is returned.
		initializeComponentContext();
		return componentContext;
	}

	private void initializeComponentContext() {
		// The wrapper and flag are captured once, from the first attached context.
		if (componentContext == null) {
			componentContext = FragmentComponentManager.createContextWrapper(super.getContext(), this);

			disableGetContext = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
		}
	}

	@Override
	public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
		// View models requested without an explicit factory are built through Hilt, with the
		// fragment's own default factory passed along as the delegate.
		return DefaultViewModelFactories.getFragmentFactory(
				this, super.getDefaultViewModelProviderFactory());
	}

	public void injectIfNeeded() {
		if (!injected) {
			// The flag is set before injectAboutFragment, so repeated onAttach calls inject once.
			injected = true;
			((AboutFragmentInjector) generatedComponent())
					.injectAboutFragment(((AboutFragment) UnsafeCasts.unsafeCast(this)));
		}
	}

	@Override
	public void onAttach(Context context) {
		// Calling super first makes super.getContext() non-null before the wrapper is built, and
		// the component exists before injection.
		super.onAttach(context);
		initializeComponentContext();
		injectIfNeeded();
	}

	@Override
	public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
		LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
		// Views inflated for this fragment get a context wrapping the inflater's and tied to this
		// fragment, not only the activity's context.
		return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// Reattaching to a different activity than the wrapper's makes checkState throw.
		Preconditions.checkState(
				componentContext == null
						|| FragmentComponentManager.findActivity(componentContext) == activity
				, "onAttach called multiple times with different Context! " + "Hilt Fragments should not be retained.");
		initializeComponentContext();
		injectIfNeeded();
	}

	/**
	 * The view callbacks of the about screen: a request starting, ending, and the loading state
	 * in between.
	 */
	public abstract void onRequestStarted();

	public abstract void onRequestFinished();

	public abstract void onLoadingChanged(boolean loading);

	/**
	 * Dismissing ends the request, so subclasses handle both in onRequestFinished.
	 */
	public void dismiss() {
		onRequestFinished();
	}

	/**
	 * The refresh state maps one to one onto the loading callback.
	 */
	public void setRefreshing(boolean refreshing) {
		onLoadingChanged(refreshing);
	}
}
