/*
 * Named injectStreamListFragment rather than an overloaded inject; the component must implement
 * this exact method.
 */
package feed;

import feed.ui.StreamListFragment;

/**
 * The generated component is cast to this type to inject StreamListFragment.
 */
public interface FeedListInjector {
    void injectStreamListFragment(StreamListFragment fragment);
}
