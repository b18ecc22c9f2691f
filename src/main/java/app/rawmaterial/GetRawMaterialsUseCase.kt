/*
 * Thin use case: it passes listingsIds straight to ArticleService2.fetchArticles and returns that
 * Single unchanged.
 */
package app.rawmaterial

import app.rawmaterials2.RawMaterialsModel
import app.service.ArticleService2
import io.reactivex.Single

class GetRawMaterialsUseCase(private val rawMaterialsRepository: ArticleService2)
{
    fun getRawMaterials(listingsIds: String): Single<List<RawMaterialsModel>>
    {
        return rawMaterialsRepository.fetchArticles(listingsIds)
    }
}
