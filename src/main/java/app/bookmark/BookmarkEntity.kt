/*
 * Gson-mapped bookmark record: each field is filled from the JSON key in its annotation, with the
 * "conseil" key going into isAdvice, and toString prints every field, showing the timestamp under
 * the label time.
 */
package app.bookmark

import com.google.gson.annotations.SerializedName
import com.welrenia.android.article.data.model.sub.ImageEntity as AlertType

data class BookmarkEntity(
    @SerializedName(value = "id") val id: String,
    @SerializedName(value = "timestamp") val timestamp: Long,
    @SerializedName(value = "title") val title: String,
    @SerializedName(value = "header") val header: String,
    @SerializedName(value = "source") val source: String,
    @SerializedName(value = "conseil") val isAdvice: Boolean,
    @SerializedName(value = "images") val images: List<AlertType>
)
{
    override fun toString(): String {
        return "BookmarkEntity(id=$id, time=$timestamp, title=$title, header=$header, source=$source" +
            ", isAdvice=$isAdvice, images=$images)";
    }
}
