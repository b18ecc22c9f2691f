package app.view.tracking

import com.welredor.android.EventProperties
import com.welredor.android.e_2
import com.welredor.android.event.api.model.ClientInfo
import io.reactivex.Single

/**
 * Default scopedTrackerCreator for ViewTrackerImpl. It passes all ten arguments to e_2 unchanged
 * and in order, so e_2 must implement ScopedTracker for that default to compile.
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
) -> e_2 =
    { engagementEnabled, viewEventName, engagementEventName, completionEventName,
      clientInfo, eventTracker, engagementEventInterval, viewId,
      properties, currentTimeFunc,
      ->
        e_2(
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
