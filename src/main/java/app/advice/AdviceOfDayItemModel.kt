/*
 * Represents an advice-of-the-day entry in a stream, wrapping an AdviceItemModel with article
 * metadata. recommendation applies to advice.label the same exact-text mapping as
 * AdviceItemModel.recommendation. buildTitleSpannable and buildSourceSpan turn fields into styled
 * text. buildSourceSpan reads its time through getPublicationTimestamp, which turns parse failures
 * into 0.
 */
package app.advice

import android.graphics.Typeface
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextUtils
import android.text.style.ForegroundColorSpan
import android.text.style.ImageSpan
import android.text.style.StyleSpan
import app.util.DateUtils2
import com.welrenia.android.R
import com.welrenia.android.advice.model.Recommendation
import com.welrenia.android.app.BaseApplication
import com.welrenia.android.app.common.model.StreamItem
import com.welrenia.android.app.common.model.StreamItemType
import java.util.Locale

/**
 * description and isAdviceOfTheDay are var, and as constructor properties they are part of equals
 * and hashCode. Changing them on an item held in a hash-based collection breaks its lookup.
 */
data class AdviceOfDayItemModel(
  val id: Long,
  val authors: List<AuthorItemModel>,
  val title: String,
  val shortDescription: String,
  var description: String,
  val lead: String,
  val image: ImageItemModel,
  val publicationDate: String,
  val updateDate: String,
  val type: String,
  val synthesis: String,
  val access: String,
  val path: String,
  val url: String,
  val label: LabelItemModel,
  val advice: AdviceItemModel,
  val instruments: List<InstrumentItemModel>,
  val siteId: String,
  val section: SectionItemModel,
  val subsection: SubsectionItemModel,
  var isAdviceOfTheDay: Boolean,
  val source: String,
  val relatedStories: List<StreamItem>,
  val isEvent: Boolean

) : StreamItem {
  override fun getType(): StreamItemType
    = StreamItemType.ADVICE_OF_THE_DAY

  /**
   * True only when path is empty, url is not, and siteId starts with the fixed prefix. A non-empty
   * path always gives false.
   */
  val isExternal: Boolean
    get() = TextUtils.isEmpty(path) && !TextUtils.isEmpty(url) && siteId.startsWith("le:lec0f")

    fun buildTitleSpannable(useDrawable: Boolean, boldLabel: Boolean): SpannableStringBuilder
  {
    // Only the first instrument supplies the prefix. With no instruments the title stands alone.
    val titleLabel = if(instruments.isNotEmpty()) instruments[0].getName()+" : "  else ""
    val title = if(this.title.isEmpty() ) "" else this.title

    val spannableStringBuilder = SpannableStringBuilder()
    // Arguments run left to right. The start is read after the prefix is appended, and the let
    // block appends the title before returning the end, so bold covers only the title. For
    // example, prefix "ABC : " and title "Up" give a span from 6 to 8.
    spannableStringBuilder.append(titleLabel.uppercase()).setSpan(StyleSpan(
      Typeface.BOLD), spannableStringBuilder.length, spannableStringBuilder.length.let { spannableStringBuilder.append(title)
      spannableStringBuilder.length }, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
    if (useDrawable && access == "subscribers") {
      // If the drawable is null, neither the padlock nor the spaces are added.
      val drawable = androidx.core.content.ContextCompat.getDrawable(BaseApplication.getAppContext(), R.drawable.ic_padlock)
      if (drawable != null) {
        spannableStringBuilder.append("   ")
        drawable.setBounds(0, 0, drawable.intrinsicWidth, drawable.intrinsicHeight)
        val span = ImageSpan(drawable, ImageSpan.ALIGN_BOTTOM)
        // The image replaces only the last of the three spaces, leaving two spaces as a gap.
        spannableStringBuilder.setSpan(span, (spannableStringBuilder.length - 1), spannableStringBuilder.length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
      }
    }
    return spannableStringBuilder
  }

  val recommendation: Recommendation
    get() {
      return when (advice.label) {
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

  fun getPublicationTimestamp(): Long {
    return try
    {
      // The offset uses an unquoted Z, unlike the quoted 'Z' in AdviceItemModel.buildHeader.
      DateUtils2.parseToMillis("yyyy-MM-dd'T'HH:mm:ssZ", publicationDate)
    }
    catch (e: Exception) {
      // Any failure is logged and yields 0, so callers never receive the exception.
      timber.log.Timber.e(e)
      0
    }

  }

  fun buildSourceSpan(investirColor: Int): SpannableStringBuilder {
    val result = SpannableStringBuilder()
    // A time is appended even when publicationDate is empty or fails to parse; in that case it is
    // formatted from the 0 fallback.
    result.append(DateUtils2.formatDate(getPublicationTimestamp(), "HH'h'mm", null))
    if (source.isNotEmpty()) {
      // The separator depends on the raw publicationDate string, not on whether it parsed.
      if (!TextUtils.isEmpty(publicationDate)) {
        result.append(" - ")
      }
      result.append(source.uppercase(Locale.getDefault()))
      if (source.equals("Investir", true)) {
        result.setSpan(StyleSpan(Typeface.BOLD), result.length - source.length, result.length, Spanned.SPAN_INCLUSIVE_INCLUSIVE)
        result.setSpan(ForegroundColorSpan(investirColor), result.length - source.length, result.length, Spanned.SPAN_INCLUSIVE_INCLUSIVE)
      }
    }
    return result
  }
}
