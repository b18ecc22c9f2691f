/*
 * Image record that checks it has the id and file name needed, then builds its media URL for a
 * chosen ratio.
 */
package app.advice

import android.text.TextUtils
import app.util.ImageRatio
import web.service.WebService

data class ImageItemModel (

    private val id : String,
    val fileName : String,
    private val caption : String,
    val title : String,
    val credits : String

) {
    /**
     * An empty id or fileName would leave a blank segment in the buildUrl path.
     */
    val isValid : Boolean
        get() { return !TextUtils.isEmpty (id) && !TextUtils.isEmpty (fileName) }

    fun getCaption () : String {
        return caption
    }

    fun buildUrl (format: ImageRatio) : String {
        return WebService.serverUrl("https://media.newspaper.example/api/v1/images/view/$id/${format.value}/$fileName")
    }
}
