/*
 * Lets the generated component inject fields into a FolderActivity.
 */
package app.article.hilt;

import com.welrenia.android.article.ui.activity.FolderActivity;

public interface FolderInjector {
  void injectFolder(FolderActivity activity);
}
