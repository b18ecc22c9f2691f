/*
 * Declares catalog access: paged article fetching with a refresh flag, and search, each returning
 * one Rx result.
 */
package app.api2

import app.article.model.Article
import app.article.model.FolderArticle
import io.reactivex.Single

interface CatalogApi {

    fun fetchPage(
        page: Int,
        pageSize: Int,
        forceRefresh: Boolean
    ): Single<List<Article>>

    fun search(
        query: String
    ): Single<List<FolderArticle>>

}
