/*
 * Two inject overloads, picked at compile time by the argument's static type.
 */
package feed;

import app.fragment.hilt2.HomeFragment;
import feed.ui.StreamListFragment2;

/**
 * The generated component is cast to this type to inject StreamListFragment2 and HomeFragment.
 */
public interface FeedInjector {
    void inject(StreamListFragment2 fragment);
    void inject(HomeFragment fragment);
}
