/*
 * Reads a JSON value as an Either by trying the right adapter first and then the left, and writes
 * whichever side is held with that side's adapter. The value is buffered once with readJsonValue,
 * so both attempts decode the same tree through fromJsonValue. Non-fatal failures from each
 * attempt are kept and joined into one error message when neither side parses.
 */
package json.adapter

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import arrow.core.Either
import arrow.core.NonFatal
import arrow.core.left
import arrow.core.right

internal class EitherAdapter<L, R>(
    val leftAdapter: JsonAdapter<L?>,
    val rightAdapter: JsonAdapter<R?>
) : JsonAdapter<Either<L, R>>() {
    override fun fromJson(reader: JsonReader): Either<L, R>? {
        // Buffering is needed because the reader cannot be rewound after the first attempt
        // consumes the value.
        val json: Any? = reader.readJsonValue()
        // Fatal throwables are rethrown, everything else is kept as the failure
        val right: Either<Throwable, R?> = try {
            rightAdapter.fromJsonValue(json).right()
        } catch (e: Throwable) {
            if (!NonFatal(e)) throw e
            e.left()
        }
        // A successful right decoding wins, even if the left adapter would also accept the JSON; a
        // null right result throws at once, so the left adapter is not tried.
        val rightThrowable: Throwable = when (right) {
            is Either.Right -> {
                val value: R? = right.value
                return (value ?: throw IllegalArgumentException("Right value is null")).right()
            }
            is Either.Left -> right.value
        }

        val left: Either<Throwable, L?> = try {
            leftAdapter.fromJsonValue(json).right()
        } catch (e: Throwable) {
            if (!NonFatal(e)) throw e
            e.left()
        }
        val leftThrowable: Throwable = when (left) {
            is Either.Right -> {
                val value: L? = left.value
                return (value ?: throw IllegalArgumentException("Left value is null")).left()
            }
            is Either.Left -> left.value
        }

        // Reached only when both adapters threw non-fatal errors.
        throw IllegalArgumentException(
            """
                                            |Unable to parse either: 
                                            |Right - ${rightThrowable.localizedMessage}, 
                                            |Left - ${leftThrowable.localizedMessage}
                                """.trimMargin()
        )
    }

    /**
     * A null Either writes JSON null; otherwise only the held value is written, with nothing
     * marking its side, so reading it back depends on the right-first order.
     */
    override fun toJson(writer: JsonWriter, value: Either<L, R>?) {
        if (value != null) {
            if (value is Either.Right) {
                val rightValue: R = value.value
                rightAdapter.toJson(writer, rightValue)
                return
            }
            if (value !is Either.Left) throw NoWhenBranchMatchedException()
            val leftValue: L = value.value
            leftAdapter.toJson(writer, leftValue)
            return
        }
        writer.nullValue()
    }
}
