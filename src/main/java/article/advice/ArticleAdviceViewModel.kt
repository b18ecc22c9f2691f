/*
 * Bundles the display data of one recommendation and builds its source label as styled text. The
 * label starts with the advice time when there is one, then the uppercased source, with " - "
 * between them only when both are present. Because it is Serializable, every property, the
 * Recommendation included, must itself be serializable for an instance to be written out.
 */
package article.advice

import android.graphics.Typeface
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import app.util.DateUtils2
import com.welrenia.android.advice.model.Recommendation
import java.io.Serializable
import java.util.Locale

class ArticleAdviceViewModel(
    val recommendation: Recommendation,
    val content: String,
    val header: String,
    val company: String,
    val source: String,
    val quotation: Float,
    val adviceOfDay: Boolean,
    val adviceTime: Long?
) : Serializable {

    /**
     * Only header, company, quotation and the advice-of-day flag appear here; content, source,
     * recommendation and adviceTime are left out.
     */
    override fun toString(): String {
        return "ArticleAdviceViewModel{" +
                "header='" + header + '\'' +
                ", company='" + company + '\'' +
                ", quotationAtAdviceTime=" + quotation +
                ", adviceOfDay=" + adviceOfDay +
                '}'
    }

    fun buildSourceLabel(color: Int): SpannableStringBuilder {
        val builder = SpannableStringBuilder()
        if (adviceTime != null) {
            builder.append(DateUtils2.formatDate(adviceTime, "HH'h'mm", null))
        }

        if (source.isNotEmpty()) {
            // Example: a time and source "abc" give "<time> - ABC", while no time gives just
            // "ABC".
            builder.append(if (adviceTime == null) "" else " - ").append(source.uppercase(Locale.getDefault()))
            // Our own source is shown bold and in the given colour
            if (source.contains("Investir", true)) {
                builder.setSpan(StyleSpan(Typeface.BOLD), builder.length - source.length, builder.length, Spannable.SPAN_INCLUSIVE_INCLUSIVE)
                builder.setSpan(ForegroundColorSpan(color), builder.length - source.length, builder.length, Spannable.SPAN_INCLUSIVE_INCLUSIVE)
            }
        }
        return builder
    }
}
