package app.tracking

import app.errorreporting.ErrorReporter
import arrow.core.None
import arrow.core.Option
import arrow.core.Some

internal class ErrorLogger(private val sdk: WelredorSdk) : ErrorReporter {
    /**
     * Reports only when stateOf() gives Some; with None the message and throwable are dropped
     * without a trace.
     */
    override fun report(message: String, throwable: Throwable?) {
        val reporter: Option<ErrorReporter> = when (val dependencies = sdk.stateOf()) {
            is None -> dependencies
            is Some -> Some(dependencies.value.errorReporter)
        }
        when (reporter) {
            is None -> Unit
            is Some -> reporter.value.report(message, throwable)
        }
    }
}
