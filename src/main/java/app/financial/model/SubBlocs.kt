/*
 * Keeps the "bloc" array untyped, so Gson fills it with generic maps and primitives.
 */
package app.financial.model

import com.google.gson.annotations.SerializedName

data class SubBlocs(
    @SerializedName("bloc") private val bloc: List<Any>?
)
