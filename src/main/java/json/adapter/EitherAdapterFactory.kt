/*
 * Moshi factory that builds an EitherAdapter for an unannotated Either with exactly two type
 * arguments, looking up an adapter for each argument through the same Moshi. Any other type, or an
 * annotated request, gets null so Moshi moves on to the next factory.
 */
package json.adapter

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.Moshi
import arrow.core.Either
import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type

internal object EitherAdapterFactory : JsonAdapter.Factory {
    override fun create(type: Type, annotations: MutableSet<out Annotation>, moshi: Moshi): JsonAdapter<*>? {
        if (annotations.isNotEmpty()) return null

        // Only handle parameterized types, like Either<A, B>
        if (type !is ParameterizedType) return null

        val raw = type.rawType
        if (raw != Either::class.java) return null

        val typeArguments = type.actualTypeArguments
        if (typeArguments.size != 2) return null

        // Index 0 is the left type and index 1 the right, matching Either<L, R>.
        val leftType = typeArguments[0]
        val rightType = typeArguments[1]

        val leftAdapter = moshi.adapter<Any?>(leftType)
        val rightAdapter = moshi.adapter<Any?>(rightType)

        @Suppress("UNCHECKED_CAST")
        return EitherAdapter<Any?, Any?>(leftAdapter, rightAdapter)
    }
}
