/*
 * Enumerates tracker commands, and each constant carries in value its name as a camelCase string,
 * for example TRACK_EVENT carries "trackEvent". The values are all distinct, so a string maps back
 * to at most one constant.
 */
package app.metrics.rx

enum class TrackerCommand(val value: String) {
    SET_IDENTITY("setIdentity"),
    SET_IDENTITIES("setIdentities"),
    SET_TITLE("setTitle"),
    SET_URL("setUrl"),
    SET_REFERRER("setReferrer"),
    TRACK_EVENT("trackEvent"),
    CLOSE("close"),
    COHORTS("cohorts"),
    COHORT_ACTIVATIONS("cohortActivations"),
    QUERY_SEGMENTS("querySegments"),
    QUERY_REACTIONS("queryReactions"),
    TRIGGER_ACTION("triggerAction"),
    TRIGGER_ACTION_MAP("triggerActionMap"),
    CLOSE_TRIGGER("closeTrigger"),

    /**
     * Most constants from here on act on one tracker instance, and their suffix names its kind:
     * PageTracker, MediaTracker or AdTracker. ADD_REACTION_SEGMENTS and the two ad entries before
     * CREATE_MEDIA_TRACKER do not follow this pattern.
     */
    CREATE_PAGE_TRACKER("createPageTracker"),
    CLOSE_PAGE_TRACKER("closePageTracker"),
    PAUSE_PAGE_TRACKER("pausePageTracker"),
    RESUME_PAGE_TRACKER("resumePageTracker"),
    TRACK_EVENT_PAGE_TRACKER("trackEventPageTracker"),
    UPDATE_VIEWED_PAGE_TRACKER("updateViewedPageTracker"),
    ADD_REACTION_SEGMENTS("addReactionSegments"),
    SET_WELREDOR_AD_LISTENER("setWelredorAdListener"),
    /**
     * This value's capitalisation differs from the constant's name, so command strings must come
     * from value and not from name.
     */
    RECORD_APPNEXUS_AD_IMPRESSION("recordAppNexusAdImpression"),
    CREATE_MEDIA_TRACKER("createMediaTracker"),
    STOP_MEDIA_TRACKER("stopMediaTracker"),
    PLAY_MEDIA_TRACKER("playMediaTracker"),
    PAUSE_MEDIA_TRACKER("pauseMediaTracker"),
    TRACK_EVENT_MEDIA_TRACKER("trackEventMediaTracker"),
    TRACK_EVENT_MEDIA_PROPERTIES_MEDIA_TRACKER("trackEventMediaPropertiesMediaTracker"),
    SET_DURATION_MEDIA_TRACKER("setDurationMediaTracker"),
    TRACK_AD_VIEW_MEDIA_TRACKER("trackAdViewMediaTracker"),
    CREATE_AD_TRACKER("createAdTracker"),
    PLAY_AD_TRACKER("playAdTracker"),
    PAUSE_AD_TRACKER("pauseAdTracker"),
    CLICKED_AD_TRACKER("clickedAdTracker"),
    COMPLETION_AD_TRACKER("completionAdTracker"),
    TRACK_EVENT_AD_TRACKER("trackEventAdTracker"),
    TRACK_EVENT_AD_PROPERTIES_AD_TRACKER("trackEventAdPropertiesAdTracker")
}
