/*
 * Declares asynchronous article lookups as RxJava Singles: the full list, and one article by key,
 * each with a cached counterpart.
 */
package app.article;

import com.welrenia.android.article.data.model.ArticleEntity;

import io.reactivex.Single;

import java.util.List;

public interface ArticleRepository
{
    Single<List<ArticleEntity>> getArticles2();
    Single<List<ArticleEntity>> getCachedArticles();
    Single<ArticleEntity> getArticle(String param);
    Single<ArticleEntity> getCachedArticle(String param);
}
