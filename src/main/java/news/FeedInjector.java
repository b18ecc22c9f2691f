/*
 * The single call the component provides to fill the injected fields of StoryDetailActivity.
 */
package news;

import com.welrenia.android.story.presentation.activity.StoryDetailActivity;

/**
 * The generated component is cast to this type to inject StoryDetailActivity.
 */
public interface FeedInjector {
    void injectStoryDetailActivity(StoryDetailActivity activity);
}
