/*
 * Records an error by reading the SDK configuration and passing the entity, a cutoff time and the
 * quota limit to the scheduler's delayFor. Any exception, including missing configuration, becomes
 * RecordResult.Other on the left. A null DAO result becomes RecordSuccess on the left, and
 * anything else becomes Unit on the right.
 */
package app.errorreporting

import app.errorreporting.ErrorRecorder.RecordResult
import app.rx.handlers.ConfigProvider
import arrow.core.Either
import arrow.core.left
import arrow.core.right
import com.welredor.android.config.api.model.SdkConfiguration
import kotlinx.coroutines.rx2.awaitFirstOrElse
import rf.ErrorEntity
import sync.schedule.RetryScheduler
import java.util.Date
import java.util.concurrent.TimeUnit

internal class ErrorRecorderImpl(
        private val errorDao: RetryScheduler,
        private val configProvider: ConfigProvider,
        private val currentTimeFunc: () -> Long
) : ErrorRecorder {
    override suspend fun recordError(error: ErrorEntity): Either<RecordResult, Unit> = Either.catch {
        // Takes the first configuration emitted; if the source completes empty, the fallback
        // throws and Either.catch turns that into Other.
        val config = configProvider.configuration().awaitFirstOrElse(MissingConfigFallback)
        // config.errorQuotaPeriodSeconds is treated as seconds and subtracted from now. For example, 30 gives the
        // current millis minus 30000.
        val serverTimeMillis = Date(currentTimeFunc() - TimeUnit.MILLISECONDS.convert(config.errorQuotaPeriodSeconds, TimeUnit.SECONDS))
        errorDao.delayFor(error, serverTimeMillis, config.errorQuotaLimit)
    }.mapLeft<RecordResult> {
        RecordResult.Other(it)
    }.flatMap {
        // A null result from the DAO is reported on the error side
        if (it == null) RecordResult.RecordSuccess.left() else Unit.right()
    }

    /**
     * Only runs when no configuration is emitted.
     */
    private object MissingConfigFallback : () -> SdkConfiguration {
        override fun invoke(): SdkConfiguration = throw NoSuchElementException("Missing SDK configuration")
    }
}
