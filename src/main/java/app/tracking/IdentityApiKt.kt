package app.tracking

import app.metrics.rx.TrackerCommand
import arrow.core.Some
import com.welredor.android.Alias
import java.util.Date

/**
 * Identity calls: each is recorded as a tracked API call and writes its aliases
 * on the running session, queued for replay while no session exists yet.
 */

/** Adds [identity] under the `default` tag. */
internal fun IdentityApi.identify(identity: String, priority: Int?, expiresAt: Date?) =
    trackApiCall(TrackerCommand.SET_IDENTITY) {
        // Only dispatch is tracked; the alias write may run later, on replay.
        runWhenAvailable {
            finish()
            it.aliasIn().addAlias(Some(identity), "default", priority, expiresAt)
        }
    }

internal fun IdentityApi.setAliases(aliases: List<Alias>) = trackApiCall(TrackerCommand.SET_IDENTITIES) {
    runWhenAvailable {
        finish()
        // Aliases are added in list order; an empty list adds none but still calls finish().
        aliases.forEach { alias -> it.aliasIn().addAlias(Some(alias.identity), alias.tag, alias.priority, alias.expiry) }
    }
}
