/*
 * Moshi factory returning an OptionAdapter for an unannotated Option with exactly one type
 * argument, with the value adapter taken from the same Moshi. Other types get null.
 */
package json.adapter

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.Moshi
import arrow.core.Option
import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type

object OptionAdapterFactory : JsonAdapter.Factory {
    override fun create(
        type: Type,
        annotations: Set<out Annotation>,
        moshi: Moshi
    ): JsonAdapter<*>? {
        if (annotations.isNotEmpty()) return null

        // Only handle parameterized types, like Option<A>
        if (type !is ParameterizedType) return null

        val raw = type.rawType
        if (raw != Option::class.java) return null

        val typeArguments = type.actualTypeArguments
        if (typeArguments.size != 1) return null

        val leftType = typeArguments[0]

        // When the argument is itself an Option, as in Option<Option<A>>, this lookup comes back
        // to this factory.
        val valueAdapter = moshi.adapter<Any?>(leftType)

        @Suppress("UNCHECKED_CAST")
        return OptionAdapter<Any?>(valueAdapter)
    }
}
