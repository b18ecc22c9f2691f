/*
 * Holds one story folder entry of a content stream and derives display values from its raw fields:
 * a recommendation from the advice label, joined author signatures, parsed publication dates,
 * references to related stories and a styled title. Both date getters parse publicationDate with
 * the same pattern, log any failure and fall back to an empty string or zero. Subscriber checks
 * read the current UserSession profile on every call rather than storing it. closeDescriptionTags
 * is the only method that changes state, by replacing description.
 */
package app.advice

import android.graphics.Typeface
import android.graphics.drawable.Drawable
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextUtils
import android.text.style.ImageSpan
import android.text.style.StyleSpan
import androidx.core.content.ContextCompat
import app.log.Log2
import app.util.AdInjector
import app.util.DateUtils2
import app.util.UserSession
import com.welrenia.android.R
import com.welrenia.android.advice.model.Recommendation
import com.welrenia.android.app.BaseApplication
import com.welrenia.android.app.common.model.StreamItem
import com.welrenia.android.app.common.model.StreamItemType

data class StoryFolderItemModel(
    val id: Long,
    val authors: List<AuthorItemModel>,
    val title: String,
    val shortDescription: String,
    var description: String,
    val lead: String,
    val image: ImageItemModel,
    val publicationDate: String,
    val updateDate: String,
    private val type: String,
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
    val organizations: List<String>,
    val peoples: List<String>,
    val locations: List<String>,
    val geographies: List<String>,
    val events: List<String>,
    val advertisings: List<String>
) : StreamItem {

    /**
     * The type is always FOLDER_STORY, and relatedStoryRefs relies on it to cast items of this
     * type back to this class.
     */
    override fun getType(): StreamItemType {
        return StreamItemType.FOLDER_STORY
    }

    val recommendation: Recommendation
        get() {
            // Matching is exact, so a label that is not listed, or that differs in case or
            // accents, maps to UNSPECIFIED.
            return when (advice.label) {
                "Achat trading" -> Recommendation.PURCHASE_TRADING
                "Achat sp\u00e9culatif" -> Recommendation.PURCHASE_SPECULATIVE
                "Achat en baisse" -> Recommendation.PURCHASE_DOWN
                "Achat fort" -> Recommendation.PURCHASE_STRONG
                "Achat" -> Recommendation.PURCHASE
                "Conserver" -> Recommendation.KEEP
                "Souscrire" -> Recommendation.SUBSCRIBE
                "Positif" -> Recommendation.POSITIVE
                "Negatif" -> Recommendation.NEGATIVE
                "Apporter" -> Recommendation.BRING
                "Ecart" -> Recommendation.DEVIATION
                "Neutre" -> Recommendation.NEUTRAL
                "Vente partielle" -> Recommendation.SALE_PARTIAL
                "Vente trading" -> Recommendation.SALE_TRADING
                "Vente" -> Recommendation.SALE
                "Attendre" -> Recommendation.EXPECT
                else -> Recommendation.UNSPECIFIED
            }
        }

    val authorsText: String
        get() {
            // A separator is added only once the text is non-empty. Signatures A and B give "A,
            // B", while an empty first signature followed by B gives "B" with no leading comma.
            var authorsText = ""
            for (author in authors) {
                if (!TextUtils.isEmpty(authorsText)) {
                    authorsText += ", "
                }
                authorsText += author.signature
            }
            return authorsText
        }

    val authorNames: List<String?>
        get() {
            // Keeps one entry per author in author order and does not join or filter them.
            val authorsNames: MutableList<String?> = ArrayList<String?>()
            for (author in authors) {
                authorsNames.add(author.signature)
            }
            return authorsNames
        }

    fun hasRelatedStories(): Boolean {
        return !relatedStories.isEmpty()
    }

    fun hasLabel(): Boolean {
        return !TextUtils.isEmpty(label.getName())
    }

    fun isSubscriberOnly(): Boolean {
        val profile = UserSession.getProfile()
        // A profile that is present but logged out gives false. With no profile at all, only the
        // access value decides.
        if (profile != null && !profile.isLoggedIn()) {
            return false
        }
        return access == "subscribers"
    }

    fun isExternalLink(): Boolean {
        // A story counts as external only when it has no internal path, has a url, and has a
        // siteId that contains that marker.
        return TextUtils.isEmpty(path) && !TextUtils.isEmpty(url) && siteId.contains("le:lec0f")
    }

    fun getPublicationDateText(): String {
        try {
            // The input needs a numeric zone offset such as "+0100". The output reads "Le dd/MM à
            // HHhmm".
            val date = DateUtils2.parseToMillis("yyyy-MM-dd'T'HH:mm:ssZ", publicationDate)
            return DateUtils2.formatDate(date, "'Le' dd/MM '\u00e0' HH'h'mm", null)
        } catch (e: Exception) {
            Log2.broadcaster.error(e)
        }
        // This is reached only when parsing or formatting threw.
        return ""
    }

    val publicationTimestamp: Long
        get() {
            try {
                return DateUtils2.parseToMillis("yyyy-MM-dd'T'HH:mm:ssZ", publicationDate)
            } catch (e: Exception) {
                Log2.broadcaster.error(e)
            }
            // Zero stands for a publication date that could not be parsed.
            return 0
        }

    val relatedStoryRefs: List<FolderSummaryItemModel>
        get() {
            val storiesRef: MutableList<FolderSummaryItemModel> = ArrayList<FolderSummaryItemModel>()
            // The stored index is the position in relatedStories, not in the result. For example,
            // [STORY, other type, FOLDER_STORY] gives references with indices 0 and 2.
            for (i in relatedStories.indices) {
                val relatedStory = relatedStories.get(i)
                if (relatedStory.getType() === StreamItemType.STORY) {
                    val storyItem = relatedStory as StoryItemModel
                    storiesRef.add(FolderSummaryItemModel(storyItem.id, storyItem.title, i))
                }
                if (relatedStory.getType() === StreamItemType.FOLDER_STORY) {
                    val folderItem = relatedStory as StoryFolderItemModel
                    storiesRef.add(FolderSummaryItemModel(folderItem.id, folderItem.title, i))
                }
            }
            return storiesRef
        }

    val fullUrl: String
        /**
         * Computes full url from partial one.
         * @return full url
         */
        get() = "https://news.example" + this.path

    fun closeDescriptionTags() {
        // Each call replaces description with the result of AdInjector for the "</p>" marker,
        // starting from the text as it stands at that moment.
        this.description = AdInjector.injectArticleAd(description, "</p>")
    }

    fun buildTitle(showLabel: Boolean, isSubscriber: Boolean): SpannableStringBuilder {
        val builder = SpannableStringBuilder()
        val profile = UserSession.getProfile()
        // The bold span covers exactly the title characters just appended, because the builder
        // starts empty.
        if (title.length > 0) {
            builder.append(title)
            builder.setSpan(
                StyleSpan(Typeface.BOLD), builder.length - title.length, builder.length,
                Spanned.SPAN_INCLUSIVE_INCLUSIVE
            )
        }
        // Whether the padlock shows depends only on showLabel and access. The isSubscriber
        // argument and the profile are not consulted.
        if (showLabel && access == "subscribers") {
            val padlock: Drawable? =
                ContextCompat.getDrawable(BaseApplication.getAppContext(), R.drawable.ic_padlock_off)
            if (padlock != null) {
                // The appended spaces give the padlock image span a character to cover
                builder.append("   ")
                // ImageSpan draws the drawable within its bounds, so the bounds are set to its
                // intrinsic size first.
                padlock.setBounds(0, 0, padlock.intrinsicWidth, padlock.intrinsicHeight)
                // The span covers only the last of the three spaces, leaving two plain spaces as a
                // gap between the title and the icon.
                builder.setSpan(ImageSpan(padlock), builder.length - 1, builder.length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
            }
        }
        return builder
    }
}
