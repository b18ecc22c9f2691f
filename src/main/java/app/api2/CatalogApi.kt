package app.api2

import app.article.model.Article
import app.article.model.FolderArticle
import io.reactivex.z_2

interface CatalogApi {

    /**
     * Returns one page of articles; forceRefresh is passed through unchanged to the
     * implementation.
     */
    fun fetchPage(
        page: Int,
        pageSize: Int,
        forceRefresh: Boolean
    ): z_2<List<Article>>

    fun search(
        query: String
    ): z_2<List<FolderArticle>>

}
