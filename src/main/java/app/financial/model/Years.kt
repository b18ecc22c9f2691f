/*
 * Keeps the "year" array untyped; its elements may be null or generic maps.
 */
package app.financial.model

import com.google.gson.annotations.SerializedName

data class Years(
    @SerializedName("year") private val year: List<Any?>?
)
