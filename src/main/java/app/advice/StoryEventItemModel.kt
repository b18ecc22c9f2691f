/*
 * Story record shown as an EVENT_STORY stream item, bundling its image, advice, instruments,
 * section and related stream items. Derived properties decide whether it redirects to an external
 * url and map the advice label to a Recommendation. buildStyledTitle returns a spannable with a
 * bold title and, for subscriber-only stories, a trailing lock icon.
 */
package app.advice

import android.graphics.Typeface
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.TextUtils
import android.text.style.DynamicDrawableSpan
import android.text.style.ImageSpan
import android.text.style.StyleSpan
import androidx.core.content.ContextCompat
import app.util.UserSession
import com.welrenia.android.R
import com.welrenia.android.advice.model.Recommendation
import com.welrenia.android.app.BaseApplication
import com.welrenia.android.app.common.model.StreamItem
import com.welrenia.android.app.common.model.StreamItemType

/**
 * description and isAdviceOfTheDay are var, so data-class equality and hashCode follow their
 * current values.
 */
data class StoryEventItemModel (

    private val id: Long,
    val authors: List<AuthorItemModel>,
    val title: String,
    val shortDescription: String,
    var description: String,
    val lead: String,
    private val image: ImageItemModel,
    val publicationDate: String,
    val updateDate: String,
    private val type: String,
    val synthesis: String,
    val access: String,
    private val path: String,
    private val url: String,
    private val label: LabelItemModel,
    private val advice: AdviceItemModel,
    val instruments: List<InstrumentItemModel>,
    val siteId: String,
    private val section: SectionItemModel,
    val subsection: SubsectionItemModel,
    var isAdviceOfTheDay: Boolean,
    val source: String,
    val relatedStories: List<StreamItem>

) : StreamItem {

    override fun getType (): StreamItemType {
        return StreamItemType.EVENT_STORY
    }

    val isRedirect: Boolean
        /**
         * True only when path is empty, url is not, and siteId contains SITE_ID_LEE, so any story
         * with a path is never a redirect.
         */
        get () { return TextUtils.isEmpty (path) && !TextUtils.isEmpty (url) && siteId.contains (SITE_ID_LEE) }

    val recommendation: Recommendation
        get () {
            // Labels must match exactly, so a different case, accent or unlisted label gives
            // UNSPECIFIED.
            return when (advice.label) {
                "Achat" -> Recommendation.PURCHASE
                "Achat en baisse" -> Recommendation.PURCHASE_DOWN
                "Achat fort" -> Recommendation.PURCHASE_STRONG
                "Achat sp\u00e9culatif" -> Recommendation.PURCHASE_SPECULATIVE
                "Achat trading" -> Recommendation.PURCHASE_TRADING
                "Apporter" -> Recommendation.BRING
                "Attendre" -> Recommendation.EXPECT
                "Conserver" -> Recommendation.KEEP
                "Ecart" -> Recommendation.DEVIATION
                "Negatif" -> Recommendation.NEGATIVE
                "Neutre" -> Recommendation.NEUTRAL
                "Positif" -> Recommendation.POSITIVE
                "Souscrire" -> Recommendation.SUBSCRIBE
                "Vente" -> Recommendation.SALE
                "Vente partielle" -> Recommendation.SALE_PARTIAL
                "Vente trading" -> Recommendation.SALE_TRADING
                else -> Recommendation.UNSPECIFIED
            }
        }

    fun buildStyledTitle (isPremiumAccessed: Boolean, appendSeparator: Boolean): SpannableStringBuilder {

        val builder = SpannableStringBuilder ()
        UserSession.profile

        // An empty title adds no text or bold span, so the builder may hold only the lock or
        // nothing.
        if (title.length > 0) {

            // The bold span runs from length minus title length to length, covering exactly the
            // appended title.
            builder.append (title)

            // bold the TITLE

            builder.setSpan (StyleSpan (Typeface.BOLD), builder.length - title.length, builder.length, Spannable.SPAN_INCLUSIVE_INCLUSIVE)
        }

        // The lock needs both the caller's flag and access being exactly "subscribers".
        if (isPremiumAccessed && access == "subscribers") {

            val locked = ContextCompat.getDrawable (BaseApplication.getAppContext(), R.drawable.advice_locked)

            // If getDrawable returns null, neither spacing nor icon is appended.
            if (locked != null) {

                builder.append ("   ")

                // Bounds must be set before drawing, and intrinsic size keeps the resource's
                // dimensions.
                locked.setBounds (0, 0, locked.intrinsicWidth, locked.intrinsicHeight)
                // Only the last space is replaced. For example, a 10-letter title plus three
                // spaces gives length 13, so the icon spans 12 to 13, bottom-aligned.
                builder.setSpan (ImageSpan (locked, DynamicDrawableSpan.ALIGN_BOTTOM), builder.length - 1, builder.length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
            }
        }

        return builder
    }

    fun getAdvice () : AdviceItemModel {
        return advice
    }

    fun getId () : Long {
        return id
    }

    fun getImage () : ImageItemModel {
        return image
    }

    fun getLabel () : LabelItemModel {
        return label
    }

    fun getPath () : String {
        return path
    }

    fun getSection () : SectionItemModel {
        return section
    }

    fun getUrl () : String {
        return url
    }

    companion object {

        /**
         * Marker that siteId must contain for isRedirect to hold.
         */
        private const val SITE_ID_LEE = "le:lec0f"
    }
}
