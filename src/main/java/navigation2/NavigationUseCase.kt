/*
 * Gives two ways to get nav articles from NavRepository: getNavs reads the navs property and
 * getNavsFallback calls fetchNavs.
 */
package navigation2

import article.dto.ArticleDto
import io.reactivex.Single
import navigation.NavRepository

class NavigationUseCase(private val navRepository: NavRepository) {

    fun getNavs(): Single<List<ArticleDto>> {
        return navRepository.navs
    }

    fun getNavsFallback(): Single<List<ArticleDto>> {
        return navRepository.fetchNavs()
    }
}
