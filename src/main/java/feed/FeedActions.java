/*
 * Only declares the method; the component's implementation injects the fragment's members.
 */
package feed;

import feed.ui.StoryDetailFragment;

/**
 * The generated component is cast to this type to inject StoryDetailFragment.
 */
public interface FeedActions {
    void inject(StoryDetailFragment fragment);
}
