package search2

import app.search.model.SearchResult
import io.reactivex.Single
import search4.SearchItemModel

/**
 * Each call reports through a Single: one result or an error.
 */
interface AdviceDataSource {

    fun isAvailable(): Single<Boolean>

    fun getAdvicesByKey(articleId: String): Single<List<SearchResult>>

    fun saveAdvice(data: SearchItemModel): Single<Boolean>

    fun getAllAdvices(): Single<List<SearchResult>>
}
