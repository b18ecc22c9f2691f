/*
 * Declares an ad tracker contract that extends EventSink with a release step, plus an immutable
 * value type for ad metadata with a fluent Builder. Both the data class and the Builder reject
 * negative durations, so a bad value fails with IllegalArgumentException.
 */
package com.welredor.android

import androidx.annotation.Keep
import app.view.tracking.EventSink

/**
 * Used to track an ad and its events.
 */
public interface AdTracker : EventSink {
    public fun release()

    /**
     * Every field is optional and defaults to null, so an empty AdProperties() is valid.
     */
    public data class AdProperties(
        val title: String? = null,
        val durationInSeconds: Int? = null,
        val isMuted: Boolean? = null,
        val campaignId: String? = null,
        val creativeId: String? = null,
    ) {
        init {
            // The check also runs for direct construction and copy(), so copy(durationInSeconds =
            // -5) throws; zero and null pass.
            require(durationInSeconds == null || durationInSeconds >= 0) { "Duration should not be negative" }
        }

        // @Keep stops code shrinking from removing or renaming the Builder and its members.
        @Keep
        public class Builder() {
            private var title: String? = null
            private var durationInSeconds: Int? = null
                set(value) {
                    // A negative duration fails at the setDurationInSeconds call rather than later
                    // in build(); passing null clears a value that was set before.
                    require(value == null || value >= 0) { "Duration should not be negative" }
                    field = value
                }
            private var isMuted: Boolean? = null
            private var campaignId: String? = null
            private var creativeId: String? = null

            public fun setTitle(title: String?): Builder = apply { this.title = title }
            public fun setDurationInSeconds(durationInSeconds: Int?): Builder = apply { this.durationInSeconds = durationInSeconds }
            public fun setIsMuted(isMuted: Boolean?): Builder = apply { this.isMuted = isMuted }
            public fun setCampaignId(campaignId: String?): Builder = apply { this.campaignId = campaignId }
            public fun setCreativeId(creativeId: String?): Builder = apply { this.creativeId = creativeId }
            /**
             * Each call creates a new AdProperties from the current fields, so later setter calls
             * do not change results already built.
             */
            public fun build(): AdProperties = AdProperties(
                title = title,
                durationInSeconds = durationInSeconds,
                isMuted = isMuted,
                campaignId = campaignId,
                creativeId = creativeId
            )
        }
    }
}
