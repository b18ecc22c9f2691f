package app.ads

import com.welredor.android.AdTracker
import com.welredor.android.EventProperties

/**
 * Puts every field under a single "ad" key rather than at the top level.
 */
fun AdTracker.AdProperties.toEventProperties(): EventProperties =
    EventProperties.f(
        "ad" to EventProperties.g(
            "title" to d(),
            "duration" to c(),
            "muted" to e(),
            "campaign_id" to a(),
            "creative_id" to b(),
        )
    )
