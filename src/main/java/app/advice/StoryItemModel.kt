package app.advice

import android.graphics.Typeface
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.TextUtils
import android.text.style.ForegroundColorSpan
import android.text.style.ImageSpan
import android.text.style.StyleSpan
import androidx.core.content.ContextCompat as ColorCompat
import app.log.Log2
import app.util.AdInjector
import app.util.DateUtils2
import app.util.UserSession
import com.welrenia.android.R
import com.welrenia.android.advice.model.Recommendation
import com.welrenia.android.app.BaseApplication
import com.welrenia.android.app.common.model.StreamItem
import com.welrenia.android.app.common.model.StreamItemType
import java.util.Locale

data class StoryItemModel(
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
    val instruments: kotlin.collections.List<InstrumentItemModel>, 
    val siteId: String, 
    val section: SectionItemModel, 
    val subsection: SubsectionItemModel, 
    var isAdviceOfTheDay: Boolean, 
    val source: String,
    
    /**
     * Articles liés.
     */
    val relatedStories: kotlin.collections.List<StreamItem>,
    
    val isEvent: Boolean,
    val organizations: kotlin.collections.List<String>, 
    val peoples: kotlin.collections.List<String>, 
    val locations: kotlin.collections.List<String>, 
    val geographies: kotlin.collections.List<String>,
    val events: kotlin.collections.List<String>, 
    val advertisings: kotlin.collections.List<String>
) : StreamItem {
    /**
     * Gets the recommendation type.
     *
     * @return the recommendation type
     */
    val recommendation: Recommendation
        get() {
            // The label must match one of these strings exactly, including case and accents;
            // anything else, including an empty label, falls through to UNSPECIFIED.
            val label = advice.label
            when (label) {
                "Achat trading" -> return Recommendation.PURCHASE_TRADING
                "Neutre" -> return Recommendation.NEUTRAL
                "Achat spéculatif" -> return Recommendation.PURCHASE_SPECULATIVE
                "Negatif" -> return Recommendation.NEGATIVE
                "Achat" -> return Recommendation.PURCHASE
                "Ecart" -> return Recommendation.DEVIATION
                "Vente" -> return Recommendation.SALE
                "Vente trading" -> return Recommendation.SALE_TRADING
                "Souscrire" -> return Recommendation.SUBSCRIBE
                "Vente partielle" -> return Recommendation.SALE_PARTIAL
                "Attendre" -> return Recommendation.EXPECT
                "Apporter" -> return Recommendation.BRING
                "Positif" -> return Recommendation.POSITIVE
                "Conserver" -> return Recommendation.KEEP
                "Achat fort" -> return Recommendation.PURCHASE_STRONG
                "Achat en baisse" -> return Recommendation.PURCHASE_DOWN
            }
            return Recommendation.UNSPECIFIED
        }

    /**
     * Gets the update date in milliseconds.
     */
    val publicationMillis: Long
        get() {
            // This reads updateDate, not publicationDate; publicationMillisOrZero is the one that
            // parses publicationDate.
            try {
                val format = "yyyy-MM-dd'T'HH:mm:ssZ"
                return DateUtils2.parseToMillis(format, this.updateDate)
            } catch (e: Exception) {
                Log2.broadcaster.error(e)
            }
            // Zero is returned when parsing fails, after the error is logged, so callers get a
            // value instead of an exception.
            return 0
        }

    /**
     * Gets the absolute URL of this story.
     * @return url to the story
     */
    val absoluteUrl: String
        get() = "https://www.news-site.example" + path

    /**
     * Whether this story has related stories
     */
    fun hasRelatedStories(): Boolean {
        return !relatedStories.isEmpty()
    }

    /**
     * Whether this advice is for instrument.
     *
     * @return whether this advice is for instrument
     */
    val isInstrumentAdvice: Boolean
        get() = StoryItemModel.Companion.ITEM_ARTICLE_ADVICE == type && !instruments.isEmpty()

    /**
     * Whether this article is premium.
     */
    fun isPremium(): Boolean {
        return false
    }

    /**
     * Returns true if the label has a display name.
     *
     * @return true if the label has a display name
     */
    fun hasLabel(): Boolean {
        return !TextUtils.isEmpty(label.getName())
    }

    /**
     * A missing profile counts as logged out, so subscriber articles stay locked until a profile
     * reports being logged in.
     */
    val isLockedForUser: Boolean
        /**
         * Returns true if the article is reserved to subscribers and the user isn't logged in.
         *
         * @return true if the article is locked for the user
         */
        get() = if(UserSession.getProfile()?.isLoggedIn != true && StoryItemModel.Companion.ACCESS_SUBSCRIBERS == access) {
                true
        } else {
            false
        }

    val isExternalUrl: Boolean
        /**
         * Returns true if the article corresponds to an external url.
         *
         * @return true if the article corresponds to an external url
         */
        get() = TextUtils.isEmpty(path) && !TextUtils.isEmpty(url) && siteId.startsWith("le:lec0f")

    /**
     * Closes paragraphs in the content.
     */
    fun closeParagraphs() {
        description = AdInjector.injectArticleAd(description, "</p>")
    }

    /**
     * Builds the headline of this story.
     * This will build a title with possible subscriber icon
     */
    fun buildHeadline(showLockedIcon: Boolean, showInstrumentName: Boolean): SpannableStringBuilder {
        // Only the first instrument is used for the prefix; with no instruments the title starts
        // directly with the headline.
        var prefix = ""
        if (!instruments.isEmpty()) {
            val instrumentItem = instruments[0]
            prefix = instrumentItem.getName() + " : "
        }
        val headline = if (!title.isEmpty()) title else ""
        val spannableTitle = SpannableStringBuilder()
        // The prefix is uppercased but gets no bold span.
        spannableTitle.append(prefix.uppercase())

        // Make the headline bold
        spannableTitle.setSpan(
            StyleSpan(Typeface.BOLD),
            spannableTitle.length,
            spannableTitle.append(headline).length,
            Spannable.SPAN_INCLUSIVE_EXCLUSIVE
        )
        
        // Show a subscriber icon?
        if (showLockedIcon && ACCESS_SUBSCRIBERS == access) {
            val subscriberIcon =
                ColorCompat.getDrawable(BaseApplication.getAppContext(), R.drawable.ic_subscription_icon_black)
            if (subscriberIcon != null) {
                // Three spaces are appended and the image span covers only the last one, leaving
                // two plain spaces between the title and the icon.
                spannableTitle.append("   ")
                // ImageSpan draws a drawable at its bounds, so they are set to the intrinsic size
                // before the span is created.
                subscriberIcon.setBounds(
                    0,
                    0,
                    subscriberIcon.intrinsicWidth,
                    subscriberIcon.intrinsicHeight
                )
                spannableTitle.setSpan(
                    ImageSpan(subscriberIcon, ImageSpan.ALIGN_BOTTOM),
                    spannableTitle.length - 1,
                    spannableTitle.length,
                    Spannable.SPAN_INCLUSIVE_EXCLUSIVE
                )
            }
        }
        return spannableTitle
    }

    /**
     * Returns true if this is a subscriber content.
     */
    val isSubscriberContent: Boolean
        get() = UserSession.getProfile()?.isLoggedIn == true && ACCESS_SUBSCRIBERS == access

    /**
     * Gets author names.
     */
    fun getAuthorNames(): String {
        var names = ""
        for (a in authors) {
            // A separator is added only once something has been written, so two signatures "A" and
            // "B" give "A, B", and an empty author list gives "".
            if (!TextUtils.isEmpty(names)) {
                names += ", "
            }
            names += a.signature
        }
        return names
    }

    /**
     * Gets names of authors.
     *
     * @return names of authors
     */
    fun getAuthorList(): kotlin.collections.List<String> {
        val authorNames: kotlin.collections.MutableList<String> = ArrayList()
        for (a in authors) {
            authorNames.add(a.signature)
        }
        return authorNames
    }

    /**
     * Formats the publication date.
     *
     * @return the formatted publication date
     */
    fun formatPublicationDate(): String {
        try {
            val millis =
                DateUtils2.parseToMillis("yyyy-MM-dd'T'HH:mm:ssZ", publicationDate)
            // On a parse failure the error is logged and an empty string is returned.
            return DateUtils2.formatDate(millis, "'Le' dd/MM 'à' HH'h'mm", null)
        } catch (e: Exception) {
            Log2.broadcaster.error(e)
        }
        return ""
    }

    /**
     * Formats the publication time.
     *
     * @return the formatted publication time
     */
    fun formatPublicationTime(): String {
        try {
            val millis =
                DateUtils2.parseToMillis("yyyy-MM-dd'T'HH:mm:ssZ", publicationDate)
            // Same-day items show only the time (pattern HH'h'mm); older ones show day, month,
            // year and time.
            return if (android.text.format.DateUtils.isToday(millis)) {
                DateUtils2.formatDate(millis, "HH'h'mm", null)
            } else {
                DateUtils2.formatDate(millis, "dd-MM-yyyy HH:mm", null)
            }
        } catch (e: Exception) {
            Log2.broadcaster.error(e)
        }
        return ""
    }

    /**
     * Gets the publication date in milliseconds.
     */
    val publicationMillisOrZero: Long
        get() {
            try {
                val format = "yyyy-MM-dd'T'HH:mm:ssZ"
                return DateUtils2.parseToMillis(format, this.publicationDate)
            } catch (e: Exception) {
                Log2.broadcaster.error(e)
            }
            return 0
        }

    /**
     * Built a meta line.
     *
     * @param color the source color
     * @return the meta-line
     */
    fun buildMetaLine(color: Int): SpannableStringBuilder {
        val spannableDate = SpannableStringBuilder()
        // When parsing fails, publicationMillisOrZero is 0, so the time shown is that of epoch
        // zero.
        val publicationTime = DateUtils2.formatDate(publicationMillisOrZero, "HH'h'mm", null)
        spannableDate.append(publicationTime)
        if (source.isNotEmpty()) {
            // The separator depends on publicationDate being non-empty, even though the time text
            // is always appended.
            if (!TextUtils.isEmpty(publicationDate)) {
                spannableDate.append(" - ")
            }
            spannableDate.append(source.uppercase(Locale.getDefault()))
            // Only the source "Investir", in any case, gets the bold and colour spans; other
            // sources stay plain uppercase text.
            if (source.equals("Investir", ignoreCase = true)) {
                // The span covers the last source.length characters, which are the uppercased
                // source just appended.
                spannableDate.setSpan(
                    StyleSpan(Typeface.BOLD),
                    spannableDate.length - source.length,
                    spannableDate.length,
                    Spannable.SPAN_INCLUSIVE_INCLUSIVE
                )
                spannableDate.setSpan(
                    ForegroundColorSpan(color),
                    spannableDate.length - source.length,
                    spannableDate.length,
                    Spannable.SPAN_INCLUSIVE_INCLUSIVE
                )
            }
        }
        return spannableDate
    }

    override fun getType(): StreamItemType {
        return StreamItemType.STORY
    }

    companion object {
        /**
         * Advice with a given instrument
         */
        const val ITEM_ARTICLE_ADVICE = "adviceArticle"
        /**
         * Compared exactly against access in isLockedForUser, isSubscriberContent and
         * buildHeadline.
         */
        const val ACCESS_SUBSCRIBERS = "subscribers"
    }
}
