/*
 * Declares the error sink. log simply forwards to report but requires a throwable, and
 * Mappers.Content.map applies a given function to one item and returns the result.
 */
package app.errorreporting

/**
 * Receives the errors the SDK cannot handle itself.
 */
interface ErrorReporter {
    fun report(message: String, throwable: Throwable? = null)

    fun log(message: String, throwable: Throwable) = report(message, throwable)

    object Mappers {
        object Content {
            @JvmStatic
            fun map(source: (Any?) -> Any?, item: Any?): Any? = source(item)
        }
    }
}
