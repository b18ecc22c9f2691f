/*
 * Video entry for the content stream, reported as type VIDEO. All its date labels are derived from
 * publicationDate, read in the pattern dd-MM-yyyy HH:mm:ss.
 */
package app.model.video

import android.annotation.SuppressLint
import android.text.TextUtils
import android.util.Log
import app.util.DateUtils2
import com.welrenia.android.app.common.model.StreamItem
import com.welrenia.android.app.common.model.StreamItemType
import java.text.ParseException
import java.text.SimpleDateFormat

data class VideoViewModel(
    val id: String, val videoId: String, val publicationDate: String,
    val title: String, val author: String, val description: String,
    val image: String, val imageHigh:String, val imageLarge:String, val iframe : String
) : StreamItem {
    
    /**
     * This and the labels built on it are computed on every read, so the date is parsed again each
     * time because nothing is stored.
     */
    val publicationMillis : Long
        get() = DateUtils2.parseToMillis("dd-MM-yyyy HH:mm:ss", publicationDate)

    val formattedDate : String
         get() = DateUtils2.formatDate(publicationMillis, "dd/MM/yyyy", null)

    val longDateLabel : String
        get() = DateUtils2.formatDate(publicationMillis, "'Le' dd/MM 'à' HH'h'mm", null)

    val timeLabel : String
    /**
     * For example, 05-03-2021 14:07:00 gives 14H07, or "14H07 - " when author is non-empty. Text
     * that fails to parse is logged and gives an empty string.
     */
    @SuppressLint("SimpleDateFormat")
    get() {                    
        //Format d'affichage de l'heure
        val outfmt = SimpleDateFormat("HH'H'mm")

        //Format de la date en provenance de l'API
        val infmt = SimpleDateFormat("dd-MM-yyyy HH:mm:ss")


        try {
            infmt.parse(publicationDate)?.let {
                if (!TextUtils.isEmpty(author)) {
                    return outfmt.format(it) + " - "
                }
                return outfmt.format(it).toString()
            }
        } catch (e: ParseException) {
            Log.e("Exception", e.localizedMessage)
        }

        return ""
    }
    
    val videoKey get() = videoId

    override fun getType(): StreamItemType = StreamItemType.VIDEO
}
