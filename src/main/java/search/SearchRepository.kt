/*
 * Serves search and search history as RxJava Singles whose blocking work runs inside
 * Single.create, so nothing happens until subscription and the work runs on the subscribing
 * thread. History lives in the AppDatabase singleton's alertDao: saving maps a SearchItemModel to
 * a row, reading maps rows back to SearchResult, clearing deletes every row. Remote search calls
 * extendSearchApi synchronously, converts the first category's hits and reorders them by asset
 * group.
 */
package search

import app.mapper2.DetailMapper
import app.mapper2.ItemToNavMapper
import app.mapper2.NavItemMapper
import app.mapper2.SummaryItemMapper
import app.mapper2.SummaryMapper
import app.search.model.SearchResult
import app.util.getDefaultIdsCsv
import app.util.getTickerFields
import com.welrenia.android.app.common.room.database.AppDatabase
import com.welrenia.android.search.data.api.ExtendSearchApi
import com.welrenia.android.search.data.api.SearchStoryApi
import io.reactivex.SingleEmitter
import io.reactivex.Single
import search.model.ExtendSearchEntity as CategoryEntity
import search.model.ExtendSearchAnswer
import search.model.SearchFielEntity as FieldEntity
import search2.SearchDataSource
import search4.SearchItemModel

internal class SearchRepository(
    private val searchStoryApi: SearchStoryApi,
    private val extendSearchApi: ExtendSearchApi
) : SearchDataSource {

    // Mappers between API responses, database entities and search models
    private val storyMapper = SummaryItemMapper()
    private val sectionMapper = SummaryMapper()
    /**
     * Turns a SearchItemModel into the row written by insertHistoryItem.
     */
    private val searchItemToEntityMapper = ItemToNavMapper()
    /**
     * Turns a stored history row back into a SearchResult for readHistory.
     */
    private val entityMapper = NavItemMapper()
    /**
     * Turns each remote hit into a SearchResult in searchRemote.
     */
    private val storyItemMapper = DetailMapper()

    override fun clearHistory(): Single<Boolean> {
        return Single.create { emitter -> deleteAllHistory(emitter) }
    }

    override fun saveSearchItem(searchItemModel: SearchItemModel): Single<Boolean> {
        return Single.create { emitter -> insertHistoryItem(searchItemModel, emitter) }
    }

    override fun search(text: String): Single<List<SearchResult>> {
        return Single.create { emitter -> searchRemote(text, emitter) }
    }

    override fun getHistory(): Single<List<SearchResult>> {
        return Single.create { emitter -> readHistory(emitter) }
    }

    /**
     * A database failure reaches the subscriber as an error, unlike readHistory.
     */
    private fun deleteAllHistory(emitter: SingleEmitter<Boolean>) {
        try {
            AppDatabase.getInstance().alertDao.deleteAll()
            emitter.onSuccess(true)
        } catch (e: Exception) {
            emitter.onError(e)
        }
    }

    /**
     * Never errors: a null row list or any exception yields an empty list; rows are otherwise
     * mapped in the DAO's order.
     */
    private fun readHistory(emitter: SingleEmitter<List<SearchResult>>) {
        try {
            val entities = AppDatabase.getInstance().alertDao.all
            if (entities != null) {
                val dtos = ArrayList<SearchResult>()
                for (entity in entities) dtos.add(entityMapper.convert(entity))
                emitter.onSuccess(dtos)
            } else {
                emitter.onSuccess(emptyList<SearchResult>())
            }
        } catch (e: java.lang.Exception) {
            emitter.onSuccess(emptyList<SearchResult>())
        }
    }

    /**
     * Performs a remote search call.
     *
     * @param emitter where to emit the search results
     */
    private fun searchRemote(queryText: String, emitter: SingleEmitter<List<SearchResult>>) {
        try {
            // execute() performs the HTTP call on the current thread; the first argument is a
            // fixed comma-separated code list, followed by the query, default ids and ticker
            // fields.
            val response = extendSearchApi.search(
                "EQU,IND,ETF,DER,FON,BON,COM,CUR,FUT,FOP,INT,DIV,OPT,TFO", queryText, getDefaultIdsCsv(),
                true, "ASC", getTickerFields()
            ).execute()
            // A null response, a non-2xx status or a null body falls through to the generic error
            // below.
            if (response != null && response.isSuccessful && response.body() != null) {
                val extendSearchAnswer: ExtendSearchAnswer = response.body()!!
                // Only the first category is read; a null, empty or null-first category list gives
                // an empty success, not an error.
                if (extendSearchAnswer.categories != null && extendSearchAnswer.categories!!.isNotEmpty() && extendSearchAnswer.categories!!.get(0) != null) {
                    val category: CategoryEntity? = extendSearchAnswer.categories!!.get(0)
                    val resultsList : ArrayList<SearchResult> = arrayListOf()

                    // A null hits list or null hit is skipped; the rest keep the API's order.
                    category?.hits?.let {
                        for (item: FieldEntity? in it) {
                            item?.let {
                                resultsList.add(storyItemMapper.convert(item))
                            }
                        }
                    }

                    // Results are regrouped by exact scGrouped label: Actions, Obligation, Indice,
                    // Matière première, Devises, Derivés, then the rest; each filter keeps
                    // original order, so [Devises A, Actions B, X C, Actions D] becomes [B, D, A,
                    // C].
                    val sortedList: ArrayList<SearchResult> = arrayListOf()
                    val actions: List<SearchResult> =
                        resultsList.filter { mark -> mark.scGrouped.equals("Actions") }
                    sortedList.addAll(actions)

                    val obligations: List<SearchResult> =
                        resultsList.filter { mark -> mark.scGrouped.equals("Obligation") }
                    sortedList.addAll(obligations)

                    val indexes: List<SearchResult> =
                        resultsList.filter { mark -> mark.scGrouped.equals("Indice") }
                    sortedList.addAll(indexes)

                    val primeRawMaterial: List<SearchResult> =
                        resultsList.filter { mark -> mark.scGrouped.equals("Matière première") }
                    sortedList.addAll(primeRawMaterial)

                    val currencies: List<SearchResult> =
                        resultsList.filter { mark -> mark.scGrouped.equals("Devises") }
                    sortedList.addAll(currencies)

                    val derivative: List<SearchResult> =
                        resultsList.filter { mark -> mark.scGrouped.equals("Derivés") }
                    sortedList.addAll(derivative)


                    // These exclusions must match the six labels above exactly, or a result would
                    // be duplicated or dropped.
                    val others: List<SearchResult> =
                        resultsList.filter { mark -> !mark.scGrouped.equals("Actions") &&
                                                     !mark.scGrouped.equals("Obligation") &&
                                                     !mark.scGrouped.equals("Indice") &&
                                                     !mark.scGrouped.equals("Matière première") &&
                                                     !mark.scGrouped.equals("Devises") &&
                                                     !mark.scGrouped.equals("Derivés")
                        }
                    sortedList.addAll(others)

                    emitter.onSuccess(sortedList)
                    return
                }

                emitter.onSuccess(emptyList<SearchResult>())
                return

            }
            // tryOnError skips delivery when the subscriber is already disposed instead of passing
            // the error to RxJava's global handler.
            emitter.tryOnError(Exception("Erreur lors de la récupération de la recherche."))

        } catch (e: java.lang.Exception) {
            emitter.tryOnError(e)
        }
    }

    private fun insertHistoryItem(
        searchItemModel: SearchItemModel,
        emitter: SingleEmitter<Boolean>
    ) {
        try {
            // A mapping or insert failure is emitted as an error; otherwise the Single emits true.
            val entity = searchItemToEntityMapper.convert(searchItemModel)
            AppDatabase.getInstance().alertDao.insert(entity)
            emitter.onSuccess(true)
        } catch (error: Exception) {
            emitter.onError(error)
        }
    }
}
