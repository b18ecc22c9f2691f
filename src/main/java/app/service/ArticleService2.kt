/*
 * Fetches articles for a path, emitting the whole list once or failing.
 */
package app.service

import app.rawmaterials2.RawMaterialsModel
import io.reactivex.Single

interface ArticleService2 {

    fun fetchArticles(path: String): Single<List<RawMaterialsModel>>

}
