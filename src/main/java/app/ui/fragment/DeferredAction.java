/*
 * Runnable that, when run, passes the fragment and story captured at construction to
 * ValueNewsStateObserver.onState, so the update can be queued and executed later.
 */
package app.ui.fragment;

import app.story2.StoryLiveData;

//DeferredAction
public final class DeferredAction implements Runnable {
	public final ValueNewsFragment fragment;
	public final StoryLiveData story;

	public DeferredAction(ValueNewsFragment valueNewsFragment, StoryLiveData story) {
		this.fragment = valueNewsFragment;
		this.story = story;
	}

	@Override
	public final void run() {
		ValueNewsFragment.ValueNewsStateObserver.onState(fragment, story);
	}
}
