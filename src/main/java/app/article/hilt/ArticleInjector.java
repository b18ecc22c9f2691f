/*
 * Lets the generated component inject fields into an ArticleActivity.
 */
package app.article.hilt;

import com.welrenia.android.article.ui.activity.ArticleActivity;

public interface ArticleInjector {
  void injectArticle(ArticleActivity activity);
}
