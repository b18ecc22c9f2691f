/*
 * Debug record of a tracked event, before any server response.
 */
package app.debug

import events.EventEntity
import java.util.Date

data class EventTracked(
    val name: String,
    override val time: Date,
    val viewId: String?,
    val properties: Map<String, Any?>
) : DebugAction {
    companion object Factory {
        /**
         * Maps the entity's visitId into viewId; the other fields copy across by name.
         */
        internal fun create(event: EventEntity): EventTracked =
            EventTracked(
                name = event.name,
                time = event.time,
                viewId = event.visitId,
                properties = event.properties
            )
    }
}
