/*
 * Sends stored error records to the errors API and marks them seen in the retry scheduler. publish
 * collects the scheduler's pending-items flow, skipping empty lists, and hands each batch to
 * ReportErrorsCollector. The collector converts the batch with toReportBody and posts it. The
 * batch is marked seen after a successful response or a client-error HTTP response; any other
 * failure leaves it pending. An exception escaping the flow ends publishing and is logged unless
 * it is a cancellation.
 */
package app.errorreporting

import app.network.ErrorLogger
import app.state.isClientError
import app.state.logFlow
import com.welredor.android.internal.errorreporting.api.ErrorsApi
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.filter
import rf.ErrorEntity
import retrofit2.HttpException
import sync.schedule.RetryScheduler
import app.logging.Logger
import java.util.concurrent.CancellationException

internal class ErrorPublisher(
        private val dao: RetryScheduler,
        private val api: ErrorsApi,
        private val networkErrorHandler: ErrorLogger,
        private val logger: Logger
) {
    suspend fun publish() {
        try {
            // Empty lists are dropped before logging, so the API is never called with an empty
            // batch.
            dao.pendingItems().filter { it.isNotEmpty() }.logFlow(logger, "Attempting to publish errors").collect(ReportErrorsCollector())
        } catch (e: Exception) {
            // Cancellation is not logged as a publishing failure
            if (e !is CancellationException) {
                logger.d(e, ErrorPublisherMessage)
            }
        }
    }

    inner class ReportErrorsCollector : FlowCollector<List<ErrorEntity>> {
        override suspend fun emit(pendingErrors: List<ErrorEntity>) {
            // Failures are captured here and not rethrown, so one failed batch does not stop
            // collection of later ones.
            runCatching {
                val response = networkErrorHandler.runCatchingSuspend { api.reportError(pendingErrors.map { it.toReportBody() }) }

                // A non-success response is turned into an HttpException so onFailure can read its
                // status code.
                if (!response.isSuccessful) {
                    throw HttpException(response)
                }
                dao.markSeen(pendingErrors.map { it.id }.toLongArray())
            }.onFailure { error ->
                // Client errors will not succeed on retry, so the errors are marked as handled
                if (error is HttpException && error.code().isClientError()) {
                    dao.markSeen(pendingErrors.map { it.id }.toLongArray())
                }
            }
        }
    }

    /**
     * The message is supplied as a function and handed to logger.d.
     */
    private object ErrorPublisherMessage : () -> String {
        override fun invoke(): String = "Error publishing errors"
    }
}
