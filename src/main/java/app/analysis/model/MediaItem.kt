/*
 * Holds a media type and value pair.
 */
package app.analysis.model

import com.google.gson.annotations.SerializedName

data class MediaItem(
    @SerializedName("type")
    val type: String?,
    @SerializedName("value")
    val value: String?
) {
    /**
     * Prints both fields under the label MediaX rather than the class name.
     */
    override fun toString(): String {
        return "MediaX(type=$type, value=$value)"
    }
}
