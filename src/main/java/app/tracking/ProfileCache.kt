package app.tracking

import app.state.Preference
import arrow.core.Option

/**
 * In-memory mirror of the session-scoped profile state (segments, reactions,
 * activations, cohorts) plus the [Preference]s that persist them.
 *
 * The mirrors stay `null` until first read or written.
 */
internal interface ProfileCache {
    /**
     * Empty while no session runs; currentId then returns null.
     */
    val state: Option<RunningDependencies>

    /**
     * A null mirror means not yet loaded, so the matching getter reads its preference.
     */
    var segments: List<Int>?
    var reactions: Map<String, List<Int>>?
    var activations: Map<String, List<String>>?
    var cohorts: List<String>?

    val segmentsFlow: Preference<List<Int>>
    val reactionsFlow: Preference<Map<String, List<Int>>>
    val activationsFlow: Preference<Map<String, List<String>>>
    val cohortsFlow: Preference<List<String>>
}
