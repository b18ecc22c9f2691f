package events

import com.welredor.android.common.moshi.DateAdapter
import com.welredor.android.engine.model.Event

/**
 * The id, userId, segments and welredorId fields are dropped, and time is turned into a string.
 */
internal fun EventEntity.toEvent(): Event =
    Event(
        name = name,
        properties = properties,
        time = DateAdapter.toDateString(time),
        sessionId = sessionId,
        visitId = visitId
    )
