/*
 * Keeps one user id in a string preference and publishes it to observers. On construction it loads
 * the stored id, or generates one and saves it if the preference is empty. Every later change goes
 * through setUserId, which writes the preference, updates the field and then emits.
 */
package app.alias

import app.state.Preference
import io.reactivex.Observable
import arrow.core.None
import arrow.core.Some
import arrow.core.toOption
import app.logging.Logger

class UserIdStorage(
    private val repository: Preference<String>,
    private val logger: Logger,
    private val userIdGeneratorFunc: () -> String
) : IdentityWriter {

    override lateinit var userId: String
        private set

    /**
     * The BehaviorSubject replays the latest id to new subscribers, and observeUserId adds
     * distinctUntilChanged, so setting the same id twice emits it once.
     */
    private val userIdSubject: io.reactivex.subjects.BehaviorSubject<String> = io.reactivex.subjects.BehaviorSubject.create()

    init {
        when (val identity = repository.get().toOption()) {
            is Some -> {
                userId = identity.value
                userIdSubject.onNext(userId)
            }
            is None -> {
                logger.log { "USER: not found, generating" }
                generateUserId()
            }
        }
    }

    override fun setUserId(id: String) {
        logger.log { "USER: update to: $id" }
        repository.set(id)
        userId = id
        userIdSubject.onNext(userId)
    }

    override fun observeUserId(): Observable<String> {
        return userIdSubject
            .distinctUntilChanged()
    }

    private fun generateUserId() {
        logger.log { "USER: new user" }
        setUserId(userIdGeneratorFunc())
    }
}
