/*
 * Builds page-view events for stories and folder stories, sends them through the application's
 * welredor tracker, and decides whether that tracking is permitted. Both page builders produce the
 * same property tree: top-level fields, a classifications_watson sub-object filled with
 * EventProperties constants, and an iptc sub-object filled from the item's tag lists. The two
 * builders differ only in where the authors and the URL come from. Permission combines a stored
 * opt-out flag, the presence of the tracker and the Didomi consent state for one vendor.
 */
package app.analytics2

import android.net.Uri
import app.advice.StoryFolderItemModel
import app.advice.StoryItemModel
import app.log.Log2
import app.util.SettingsPrefs
import app.util.UserSession
import app.view.tracking.ViewTracker
import com.welrenia.android.app.BaseApplication
import com.welredor.android.EventProperties
import io.didomi.sdk.Didomi

fun trackStoryPage(story: StoryItemModel): ViewTracker? {
    // Returns whatever trackPage returns, a nullable ViewTracker, and passes an empty Uri as the
    // referrer. A user without a session profile is reported with userStatus inconnus.
    return BaseApplication.getInstance().welredor.trackPage(
        EventProperties.Builder().with("isp_info", EventProperties.ISP_INFO).with("geo_info", EventProperties.GEO_INFO).with("titreArticle", story.title)
            .with("classifications_watson", EventProperties.Builder()
                .with("categories", EventProperties.TAXONOMY).with("concepts", EventProperties.CONCEPTS).with("emotion", EventProperties.EMOTION)
                .with("entities", EventProperties.ENTITIES).with("keywords", EventProperties.KEYWORDS).with("sentiment", EventProperties.SENTIMENT)
                .build())
            .withStrings("auteur", story.getAuthorList()).with("sousRubrique", story.subsection.label)
            .with("rubrique", story.section.getLabel()).with("postAccess", story.access)
            .with("iptc", EventProperties.Builder()
                .withStrings("advertising", story.advertisings).withStrings("events", story.events).withStrings("geography", story.geographies)
                .withStrings("location", story.locations).withStrings("organizations", story.organizations).withStrings("people", story.peoples)
                .build())
            .with("userStatus", UserSession.getProfile()?.getAudienceLabel() ?: "inconnus")
            .with("pageType", "article")
            .build(),
        title = story.title,
        url = Uri.parse(story.absoluteUrl),
        referrer = Uri.parse(""))
}

fun trackFolderStoryPage(folderStory: StoryFolderItemModel): ViewTracker? {
    // Builds the same property tree as trackStoryPage, but the authors come from authorNames and
    // the page URL from fullUrl.
    return BaseApplication.getInstance().welredor.trackPage(
        EventProperties.Builder()
            .with("isp_info", EventProperties.ISP_INFO)
            .with("geo_info", EventProperties.GEO_INFO)
            .with("titreArticle", folderStory.title)
            .with("classifications_watson", EventProperties.Builder()
                .with("categories", EventProperties.TAXONOMY).with("concepts", EventProperties.CONCEPTS).with("emotion", EventProperties.EMOTION)
                .with("entities", EventProperties.ENTITIES).with("keywords", EventProperties.KEYWORDS).with("sentiment", EventProperties.SENTIMENT)
                .build())
            .withStrings("auteur", folderStory.authorNames).with("sousRubrique", folderStory.subsection.label)
            .with("rubrique", folderStory.section.getLabel()).with("postAccess", folderStory.access)
            .with("iptc", EventProperties.Builder()
                .withStrings("advertising", folderStory.advertisings).withStrings("events", folderStory.events).withStrings("geography", folderStory.geographies)
                .withStrings("location", folderStory.locations).withStrings("organizations", folderStory.organizations).withStrings("people", folderStory.peoples)
                .build())
            .with("userStatus", UserSession.getProfile()?.getAudienceLabel() ?: "inconnus")
            .with("pageType", "article")
            .build(),
        title = folderStory.title,
        url = Uri.parse(folderStory.fullUrl),
        referrer = Uri.parse(""))
}

fun isWelredorTrackingAllowed(): Boolean {
    // The checks short-circuit from left to right, so the consent lookup runs only when the
    // opt-out flag is off and the tracker exists.
    return !SettingsPrefs.isDidomiDisagreeAll() && BaseApplication.getInstance().welredor != null && isDidomiConsentGiven()

}

fun isDidomiConsentGiven() : Boolean {
    return try {
        // Consent counts only if this exact vendor ID is in the enabled consent list.
        Didomi.getInstance().userStatus.vendors.consent.enabled.contains("c:lesechos-ajmnLZW8")
    } catch (e: Exception) {
        // Any exception is logged and reported as no consent, so tracking is then disallowed.
        Log2.logError(e);
        false
    }
}
