package navigation2

import navmodel.ArticleDto
import io.reactivex.z_2
import navigation.NavRepository

class NavigationUseCase(private val navRepository: NavRepository) {

    fun getNavs(): z_2<List<ArticleDto>> {
        return navRepository.getNavs()
    }

    /**
     * Uses the repository's fetchNavs instead of getNavs.
     */
    fun getNavsFallback(): z_2<List<ArticleDto>> {
        return navRepository.fetchNavs()
    }
}
