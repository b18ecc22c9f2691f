package app.enrich

/**
 * The current user and session.
 */
data class SessionEvent(
    val userId: String,
    val sessionId: String
)
