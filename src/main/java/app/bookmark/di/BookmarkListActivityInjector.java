/*
 * inject in BookmarkListBaseActivity calls this once, passing itself cast to BookmarkListActivity.
 */
package app.bookmark.di;

import com.welrenia.android.bookmark.ui.activity.BookmarkListActivity;

/**
 * The generated component is cast to this type to inject BookmarkListActivity.
 */
public interface BookmarkListActivityInjector {
    void injectBookmarkListActivity(BookmarkListActivity activity);
}
