/*
 * Converts a tracker's ad properties into event properties.
 */
package app.ads

import com.welredor.android.AdTracker
import com.welredor.android.EventProperties

/**
 * All five fields are nested under one "ad" key, and the duration is in seconds.
 */
fun AdTracker.AdProperties.toEventProperties(): EventProperties =
    EventProperties.from(
        "ad" to EventProperties.from(
            "title" to title,
            "duration" to durationInSeconds,
            "muted" to isMuted,
            "campaign_id" to campaignId,
            "creative_id" to creativeId,
        )
    )
