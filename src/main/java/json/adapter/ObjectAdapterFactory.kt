/*
 * Intercepts requests for Any and wraps the adapter Moshi would otherwise choose in a
 * DoubleAwareAdapter.
 */
package json.adapter

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.Moshi
import java.lang.reflect.Type

internal object ObjectAdapterFactory : JsonAdapter.Factory {
    override fun create(type: Type?, annotations: MutableSet<out Annotation>?, moshi: Moshi): JsonAdapter<*>? {
        if (type != Any::class.java) return null

        // nextAdapter skips this factory, so the wrapping is not repeated.
        val delegate = moshi.nextAdapter<Any>(this, Any::class.java, annotations ?: emptySet())
        return DoubleAwareAdapter(delegate)
    }
}
