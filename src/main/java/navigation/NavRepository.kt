/*
 * Exposes navigation entries as ArticleDto lists through RxJava Single sources.
 */
package navigation

import article.dto.ArticleDto
import io.reactivex.Single

interface NavRepository {
    val navs: Single<List<ArticleDto>>
    fun fetchNavs(): Single<List<ArticleDto>>
}
