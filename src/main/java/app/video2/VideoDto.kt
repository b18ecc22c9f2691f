/*
 * Gson target for one video record in JSON. Every property is a nullable string, so a missing or
 * null key leaves that property null.
 */
package app.video2

import com.google.gson.annotations.SerializedName

class VideoDto {
    @SerializedName("id")
    val itemId: String? = null
    @SerializedName("video_id")
    val videoId: String? = null
    @SerializedName("publication_date")
    val publicationDate: String? = null
    @SerializedName("title")
    val title: String? = null
    /**
     * The "label" key fills label, and no property here reads an "author" key.
     */
    @SerializedName("label")
    val label: String? = null
    @SerializedName("description")
    val description: String? = null
    @SerializedName("image")
    val image: String? = null
    @SerializedName("image_high")
    val imageHigh: String? = null
    @SerializedName("image_large")
    val imageLarge: String? = null
    @SerializedName("iframe")
    val iframe: String? = null
}
