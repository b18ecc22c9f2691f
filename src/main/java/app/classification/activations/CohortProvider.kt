/*
 * Fetches classification-model segments for the current user and the cohort ids that cohortIds
 * derives from query states, and exposes each response either as activations or as a plain list of
 * strings. The configured debounce interval drives the pipeline: each new interval restarts it,
 * debounces cohort changes, pairs them with the latest user id and calls the segmentation API. A
 * single shared flow serves all subscribers and replays the last response.
 */
package app.classification.activations

import app.network.ErrorLogger
import app.query2.QueryStates
import app.rx.handlers.ConfigProvider
import com.welredor.android.classificationmodels.api.ClmSegmentationApi
import com.welredor.android.classificationmodels.api.model.ClmSegmentationRequest
import com.welredor.android.classificationmodels.api.model.ClmSegmentationResponse
import com.welredor.android.engine.model.cohortIds
import io.reactivex.Observable
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEmpty
import kotlinx.coroutines.flow.shareIn
import kotlinx.coroutines.flow.transformLatest
import kotlinx.coroutines.rx2.asFlow
import kotlinx.coroutines.flow.Flow

internal class CohortProvider(
    userIdProvider: Observable<String>,
    configProvider: ConfigProvider,
    private val clmSegmentationApi: ClmSegmentationApi,
    queryStatesObservable: Observable<QueryStates>,
    networkErrorHandler: ErrorLogger,
    coroutineScope: CoroutineScope
) : StringListProvider, ActivationsProvider {

    /**
     * transformLatest cancels the running inner flow when the debounce value changes. combine
     * emits only once both cohorts and a user id exist. Cohort ids that are not numbers are
     * dropped, so ["12","x"] becomes [12]. WhileSubscribed stops the upstream when no collector
     * remains.
     */
    private val response: SharedFlow<ClmSegmentationResponse> = configProvider.configuration().asFlow()
        .map { it.clmConfig.debounceMs }
        .distinctUntilChanged()
        .transformLatest { debounceMillis ->
            queryStatesObservable.asFlow()
                .map { cohortIds(it) }
                .distinctUntilChanged()
                .debounce(debounceMillis)
                .combine(userIdProvider.asFlow().distinctUntilChanged()) { cohorts, userId -> cohorts to userId }
                .map { it.first.mapNotNull(String::toIntOrNull) to it.second }
                .map { clmSegmentationApi.getClassificationModelSegments(ClmSegmentationRequest(it.second, it.first)) }
                .let {
                    // The API flow is wrapped in the logger's catchErrors and catchAndLogError,
                    // tagged with the message shown.
                    emitAll(
                        networkErrorHandler.catchAndLogError(
                            networkErrorHandler.catchErrors(it),
                            errorMessageFunc = { "Error getting CLM cohorts" }
                        )
                    )
                }
        }
        .shareIn(coroutineScope, SharingStarted.WhileSubscribed(), replay = 1)

    /**
     * Subscribing here starts the shared upstream if it is idle.
     */
    override fun observeActivations(): Flow<ClassificationModelActivations> =
        response
            .map { toActivations(it) }
            .onEmpty { emit(ClassificationModelActivations(emptyList(), emptyList())) }

    /**
     * Only the cohorts field of each response is exposed here.
     */
    override fun observeStrings(): Flow<List<String>> =
        response
            .map { it.cohorts }
            .onEmpty { emit(emptyList()) }
}
