/*
 * Contract for a component that receives batches of engine events.
 */
package statesync

import com.welredor.android.engine.model.Event

internal interface EventConsumer {
    fun consumeEvents(events : List<Event>)
}
