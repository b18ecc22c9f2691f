package app.tracking

import errors.ErrorReporter
import p1.f_2
import p1.g_2
import p1.i_2

internal class ErrorLogger(private val sdk: WelredorSdk) : ErrorReporter {
    /**
     * Reports only when stateOf() gives i_2; with f_2 the message and throwable are dropped
     * without a trace.
     */
    override fun report(message: String, throwable: Throwable?) {
        val reporter: g_2<ErrorReporter> = when (val dependencies = sdk.stateOf()) {
            is f_2 -> dependencies
            is i_2 -> i_2(dependencies.d().errorReporter)
        }
        when (reporter) {
            is f_2 -> Unit
            is i_2 -> reporter.d().report(message, throwable)
        }
    }
}
