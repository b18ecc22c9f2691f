package app.search.di;

import com.welrenia.android.search.presentation.activity.SearchStoryActivity;

/**
 * generatedComponent() is cast to this type in injectActivity, so the component must implement it.
 */
public interface SearchStoryInjector {
    void injectSearchStoryActivity(SearchStoryActivity activity);
}
