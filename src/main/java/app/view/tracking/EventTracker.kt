/*
 * Functional interface, so a lambda can implement it, that receives each tracked event with its
 * view id and TrackingMode.
 */
package app.view.tracking

import com.welredor.android.EventProperties
import com.welredor.android.event.api.model.ClientInfo

fun interface EventTracker {
    fun track(eventName: String, properties: EventProperties?, clientInfo: ClientInfo, viewId: String, mode: TrackingMode)
}
