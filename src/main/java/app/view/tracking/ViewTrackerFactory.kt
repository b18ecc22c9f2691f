package app.view.tracking

import com.welredor.android.EventProperties
import com.welredor.android.ScopedViewTracker
import com.welredor.android.event.api.model.ClientInfo
import io.reactivex.Single

/**
 * Default scopedTrackerCreator for ViewTrackerImpl. It passes all ten arguments to ScopedViewTracker unchanged
 * and in order, so ScopedViewTracker must implement ScopedTracker for that default to compile.
 */
val trackerFactory: (
    Single<Boolean>,
    String,
    String,
    String,
    ClientInfo,
    EventTracker,
    Single<Long>,
    ViewId,
    EventProperties?,
    () -> Long
) -> ScopedViewTracker =
    { engagementEnabled, viewEventName, engagementEventName, completionEventName,
      clientInfo, eventTracker, engagementEventInterval, viewId,
      properties, currentTimeFunc,
      ->
        ScopedViewTracker(
            engagementEnabled,
            viewEventName,
            engagementEventName,
            completionEventName,
            clientInfo,
            eventTracker,
            engagementEventInterval,
            viewId,
            properties,
            currentTimeFunc
        )
    }
