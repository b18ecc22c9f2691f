/*
 * Moshi factory that returns a PairAdapter for an unannotated Pair with exactly two type
 * arguments, building the element adapters from the same Moshi. Other types, and any annotated
 * request, get null so later factories can handle them.
 */
package json.adapter

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.Moshi
import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type

internal object PairAdapterFactory : JsonAdapter.Factory {
    override fun create(type: Type, annotations: MutableSet<out Annotation>, moshi: Moshi): JsonAdapter<*>? {
        if (annotations.isNotEmpty()) return null

        // Only handle parameterized types, like Pair<A, B>
        if (type !is ParameterizedType) return null

        val raw = type.rawType
        if (raw != Pair::class.java) return null

        val typeArguments = type.actualTypeArguments
        if (typeArguments.size != 2) return null

        // Index 0 is the first element's type and index 1 the second's.
        val leftType = typeArguments[0]
        val rightType = typeArguments[1]

        val leftAdapter = moshi.adapter<Any?>(leftType)
        val rightAdapter = moshi.adapter<Any?>(rightType)

        @Suppress("UNCHECKED_CAST")
        return PairAdapter<Any?, Any?>(leftAdapter, rightAdapter)
    }
}
