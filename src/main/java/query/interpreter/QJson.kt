package query.interpreter

import kotlin.jvm.JvmInline
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Root type of the query language.
 *
 * Cases:
 *   - [FunctionCall]: a named invocation with parameters
 *   - [FunctionRef]: a bare command name with no parameters
 *   - [QArray]: a list of expressions
 *   - [QLiteral]: a primitive value (string, long, double, boolean, null)
 */
@Serializable(with = QueryValueSerializer::class)
sealed interface QJson {

    /** A named function invocation. */
    @Serializable
    @SerialName("com.welredor.queryengine.interpreter.QJson.FunctionCall")
    data class FunctionCall(
        @SerialName("c") val command: String,
        @SerialName("i") val params: List<QJson>,
    ) : QJson

    /** A bare command name with no parameter list. */
    data class FunctionRef(val command: String) : QJson

    /**
     * Inline wrapper over the list; held as QJson it is boxed, since value classes stay unboxed
     * only when used as their own type.
     */
    @JvmInline
    value class QArray(val value: List<QJson>) : QJson

    /** Raw primitive JSON values. */
    sealed interface QLiteral : QJson {
        /**
         * Equality compares the wrapped value, so two QBoolean(true) instances are equal.
         */
        @JvmInline value class QBoolean(val value: Boolean) : QLiteral
        @JvmInline value class QDouble(val value: Double) : QLiteral
        @JvmInline value class QLong(val value: Long) : QLiteral
        /**
         * Single shared instance for JSON null, so checks can use identity or `is QNull`.
         */
        object QNull : QLiteral
        @JvmInline value class QString(val value: String) : QLiteral
    }
}
