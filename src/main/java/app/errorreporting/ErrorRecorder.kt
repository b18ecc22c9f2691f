/*
 * Defines how an error entity is recorded. The result's left side carries a RecordResult and the
 * right side Unit; the factory builds ErrorRecorderImpl with the given scheduler, configuration
 * source and clock.
 */
package app.errorreporting

import app.rx.handlers.ConfigProvider
import arrow.core.Either
import rf.ErrorEntity
import sync.schedule.RetryScheduler

interface ErrorRecorder {
    sealed class RecordResult {
        object RecordSuccess : RecordResult()
        /**
         * Wraps any throwable raised while recording.
         */
        data class Other(val e: Throwable) : RecordResult()
    }

    suspend fun recordError(error: ErrorEntity): Either<RecordResult, Unit>

    companion object {
        fun createErrorRecorder(
                errorDao: RetryScheduler,
                configProvider: ConfigProvider,
                currentTimeFunc: () -> Long
        ): ErrorRecorder = ErrorRecorderImpl(
                errorDao = errorDao,
                configProvider = configProvider,
                currentTimeFunc = currentTimeFunc
        )
    }
}
