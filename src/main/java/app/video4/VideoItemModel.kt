/*
 * Holds one video story entry for a stream list, always reports VIDEO_STORY as its type, and
 * formats its publication time for display.
 */
package app.video4

import android.annotation.SuppressLint
import android.text.TextUtils
import android.util.Log
import com.welrenia.android.app.common.model.StreamItem
import com.welrenia.android.app.common.model.StreamItemType
import java.text.DateFormat
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Date

data class VideoItemModel(
    val id: String,
    val videoId: String,
    val publicationDate: String,
    val title: String,
    val author: String,
    val description: String,
    val image: String,
    val imageHigh: String,
    val imageLarge: String,
    val iframe: String
) : StreamItem {
    override fun getType(): StreamItemType = StreamItemType.VIDEO_STORY

    @SuppressLint("SimpleDateFormat")
    fun getFormattedTime(): String {
        // New formatters are built on every call, using the default locale and time zone.
        val dateFormatter: DateFormat = SimpleDateFormat("HH'H'mm")
        val pubDate = SimpleDateFormat("dd-MM-yyyy HH:mm:ss")
        return try {
            val date = pubDate.parse(publicationDate)
            if (date != null) {
                // A publicationDate whose time part is 09:05:00 gives "09H05", or "09H05 - " when
                // author is not empty. A string that fails to parse returns an empty string.
                if (!TextUtils.isEmpty(author)) "${dateFormatter.format(date)} - " else dateFormatter.format(
                    date
                ).toString()
            } else ""
        } catch (e: ParseException) {
            Log.e("Exception", e.localizedMessage)
            ""
        }
    }
}
