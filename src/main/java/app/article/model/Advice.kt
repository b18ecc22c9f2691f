/*
 * Holds one advice item: recommendation label and colour, text, source, company, timestamp in
 * milliseconds and the quotation at that time.
 */
package app.article.model

import com.welrenia.android.advice.model.Recommendation

data class Advice (
    val header: String,
    val adviceLabel: Recommendation,
    val adviceColor: String,
    val adviceOfDay: Boolean,
    val content: String,
    val dateInMillis: Long,
    val source: String,
    val company: String,
    val quotationAtAdviceTime: Float
)
