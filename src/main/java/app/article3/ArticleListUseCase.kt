/*
 * Passes straight through to CatalogApi and returns its Single unchanged, with no scheduling,
 * caching or error handling, so each subscriber picks its own threads.
 */
package app.article3

import app.api2.CatalogApi
import app.article.model.Article
import app.article.model.FolderArticle
import io.reactivex.Single

class ArticleListUseCase(private val articleRepository: CatalogApi) {

    fun getFolderArticles(folderId: String): Single<List<FolderArticle>> {
        return articleRepository.search(folderId)
    }

    /**
     * Get a page of articles
     */
    fun getArticlePage(page: Int, pageSize: Int, reload: Boolean): Single<List<Article>> {
        return articleRepository.fetchPage(page, pageSize, reload)
    }

}
