/*
 * Declares only the method; the generated component implements it.
 */
package feed;

import feed.ui.StoryListFragment;

/**
 * The generated component is cast to this type to inject StoryListFragment.
 */
public interface FeedFragmentInjector {
    void inject(StoryListFragment fragment);
}
