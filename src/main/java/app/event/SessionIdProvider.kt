/*
 * Holds one SessionEvent in a BehaviorSubject, and sessionTracking must be subscribed for timeout
 * changes and user switches to take effect. extendSession and user switches both go through the
 * synchronized session method, which reads and writes the two stored preferences.
 */
package app.event

import app.alias.IdentityReader
import app.enrich.EventSource
import app.enrich.SessionEvent
import app.logging.Logger
import app.rx.handlers.ConfigProvider
import app.state.Preference
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.subjects.BehaviorSubject

/**
 * Keeps the session of the current user: a session ends after sessionTimeoutSeconds without
 * activity, or when the user changes, and the next one gets a new id. The id and the time of the
 * last activity are stored, so a session survives a restart within the timeout.
 */
internal class SessionIdProvider(
    private val lastActivityRepository: Preference<String>,
    private val sessionIdRepository: Preference<String>,
    private val userIdStorage: IdentityReader,
    private val configProvider: ConfigProvider,
    private val logger: Logger,
    private val sessionIdGeneratorFunc: () -> String,
    private val currentTimeFunc: () -> Long
) : EventSource {
    /**
     * Holds the latest SessionEvent, and its value also tells sessionTracking whether a session
     * exists yet and for which user.
     */
    private val subject = BehaviorSubject.create<SessionEvent>()

    /**
     * Defaults to 30 minutes (1,800,000 ms) until the configuration's sessionTimeoutSeconds
     * arrives; it is volatile because the config stream writes it while session reads it.
     */
    @Volatile
    private var timeoutMillis = 30 * 60 * 1000L

    /**
     * Repeated extendSession calls emit equal events, and distinctUntilChanged drops them so
     * subscribers see only new users or new ids.
     */
    override fun getUpdates(): Observable<SessionEvent> = subject.distinctUntilChanged()

    fun sessionIdObservable(): Observable<SessionEvent> = getUpdates()

    /**
     * Starts a new session for each new user and follows the configured timeout.
     */
    fun sessionTracking(): Completable = Completable.mergeArray(
        configProvider.configuration()
            .doOnNext { timeoutMillis = it.sessionTimeoutSeconds * 1000 }
            .ignoreElements(),
        userIdStorage.observeUserId()
            .doOnNext { userId ->
                val current = subject.value
                // For the first user, current is null, so newUser is false and a stored unexpired
                // session is resumed; a later, different user forces a new id.
                if (current == null || current.userId != userId) session(userId, current != null)
            }
            .ignoreElements()
    )

    /**
     * Records activity now and gives the session it belongs to, renewing an expired one.
     */
    @Synchronized
    fun extendSession(): SessionEvent = session(userIdStorage.userId, false)

    @Synchronized
    private fun session(userId: String, newUser: Boolean): SessionEvent {
        val now = currentTimeFunc()
        val lastActivity = lastActivityRepository.get()?.toLongOrNull()
        val storedId = sessionIdRepository.get()
        // For example, with a timeout of 1,800,000, a last activity of 1,000 and now at 1,801,001,
        // the gap is 1,800,001, which exceeds the timeout and gives a new id; a gap of exactly the
        // timeout keeps the old id.
        val sessionId = if (newUser || storedId == null || lastActivity == null || now - lastActivity > timeoutMillis) {
            sessionIdGeneratorFunc().also {
                logger.debug { "SESSION: new session $it" }
                sessionIdRepository.set(it)
            }
        } else {
            storedId
        }
        lastActivityRepository.set(now.toString())
        return SessionEvent(userId, sessionId).also { subject.onNext(it) }
    }
}
