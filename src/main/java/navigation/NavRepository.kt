package navigation

import io.reactivex.z_2

interface NavRepository {
    /**
     * Both members yield lists of ArticleDto; navs is a property, fetchNavs a call.
     */
    val navs: z_2<List<ArticleDto>>
    fun fetchNavs(): z_2<List<ArticleDto>>
}
