/*
 * Debug record of an event sent to a server, paired with the response it got.
 */
package app.debug

import events.EventEntity
import java.util.Date

data class EventPublished(
    val name: String,
    override val time: Date,
    val viewId: String?,
    val properties: Map<String, Any?>,
    val serverResponse: ServerResponse
) : DebugAction {
    companion object Factory {
        /**
         * Copies the entity's fields by name, except that its visitId becomes viewId.
         */
        internal fun create(event: EventEntity, serverResponse: ServerResponse): EventPublished =
            EventPublished(
                name = event.name,
                time = event.time,
                viewId = event.visitId,
                properties = event.properties,
                serverResponse = serverResponse
            )
    }
}
