/*
 * Builds the API request body from a stored error, copying fields in order and splitting the stack
 * trace into lines on "\n"; a null stack trace stays null.
 */
package app.errorreporting

import com.welredor.android.internal.errorreporting.api.model.ErrorReportBody
import rf.ErrorEntity

internal fun ErrorEntity.toReportBody() = ErrorReportBody(
        errorId,
        sdkVersion,
        sdkModel,
        platform,
        osVersion,
        sourceName,
        causeName,
        stackTrace?.split("\n"),
        attributes,
        timeEpochMillis,
        timezone
)
