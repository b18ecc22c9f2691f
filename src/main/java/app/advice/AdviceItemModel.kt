/*
 * Holds one piece of advice: a label, prices, currency, description and a subscription time
 * string. The label drives both recommendation and buildHeader. potentialReturn gives a percent
 * gain; for example, price 50 and target 60 give (60 - 50) / 50 * 100 = 20.
 */
package app.advice

import android.graphics.Typeface
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextUtils
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import app.util.DateUtils2
import com.welrenia.android.advice.model.Recommendation
import java.util.Locale

data class AdviceItemModel(
  val label: String,
  val price: Float,
  val targetPrice: Float,
  val currency: String,
  val limitPrice: Float,
  val description: String,
  val subscriptionDate: String
) {

  /**
   * Matches the label exactly and case-sensitively. An empty label or any other text yields
   * UNSPECIFIED.
   */
  val recommendation: Recommendation
    get() {
      return when (label) {
        "Achat" -> Recommendation.PURCHASE
        "Achat fort" -> Recommendation.PURCHASE_STRONG
        "Achat en baisse" -> Recommendation.PURCHASE_DOWN
        "Achat spéculatif" -> Recommendation.PURCHASE_SPECULATIVE
        "Vente" -> Recommendation.SALE
        "Neutre" -> Recommendation.NEUTRAL
        "Attendre" -> Recommendation.EXPECT
        "Apporter" -> Recommendation.BRING
        "Achat trading" -> Recommendation.PURCHASE_TRADING
        "Vente trading" -> Recommendation.SALE_TRADING
        "Souscrire" -> Recommendation.SUBSCRIBE
        "Positif" -> Recommendation.POSITIVE
        "Negatif" -> Recommendation.NEGATIVE
        "Ecart" -> Recommendation.DEVIATION
        "Vente partielle" -> Recommendation.SALE_PARTIAL
        "Conserver" -> Recommendation.KEEP
        else -> Recommendation.UNSPECIFIED
      }
    }

  /**
   * The gain, in percent, from the advice price to the target price; 0 without a price.
   */
  val potentialReturn: Float
    get() = if (price == 0f) 0f else (targetPrice - price) / price * 100

  /**
   * Produces "time - LABEL". The time and separator are dropped when subscriptionDate is empty,
   * and the label part is dropped when label is empty, so both empty give an empty builder.
   */
  fun buildHeader(investirColor: Int): SpannableStringBuilder
  {
    val result = SpannableStringBuilder()
    if (!TextUtils.isEmpty(subscriptionDate)) {
      // The string is parsed with a quoted literal 'Z' and shown as hours, an h, then minutes.
      result.append(DateUtils2.formatDate(DateUtils2.parseToMillis("yyyy-MM-dd'T'HH:mm:ss'Z'", subscriptionDate), "HH'h'mm", null))
    }
    if (label.isNotEmpty()) {
      if (!TextUtils.isEmpty(subscriptionDate)) {
        result.append(" - ")
      }
      result.append(label.uppercase(Locale.getDefault()))
      // Bold and the color cover the last label.length characters, which are the uppercased label
      // just appended. INCLUSIVE_INCLUSIVE lets text inserted at either edge take the style too.
      if (label.equals("Investir", true)) {
        result.setSpan(StyleSpan(Typeface.BOLD), result.length - label.length, result.length, Spanned.SPAN_INCLUSIVE_INCLUSIVE)
        result.setSpan(ForegroundColorSpan(investirColor), result.length - label.length, result.length, Spanned.SPAN_INCLUSIVE_INCLUSIVE)
      }
    }
    return result
  }
}
