/*
 * Takes the user id from a session event and always wraps it in Some, never None.
 */
package app.tracking

import app.enrich.SessionEvent
import arrow.core.Option
import arrow.core.Some

object UserIdSessionMapper : (SessionEvent) -> Option<String> {
    override fun invoke(userIdAndSessionId: SessionEvent): Option<String> = Some(userIdAndSessionId.userId)
}
