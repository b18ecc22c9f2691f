/*
 * Serves each profile mirror lazily: the first read loads it from its preference, and later reads
 * use the in-memory value, with an empty list or map when nothing is stored. Each update writes
 * the mirror first, then persists it through the matching preference.
 */
package app.tracking

import arrow.core.Option

/** User id of the running session, or `null` while no session exists. */
internal fun ProfileCache.currentId(): String? {
    // An empty state stays empty through both maps, so orNull yields null.
    val id: Option<String> = state
        .map { dependencies -> dependencies.userIdProvider() }
        .map { it.userId }
    return id.orNull()
}

internal fun ProfileCache.getActivationsOrEmpty(): Map<String, List<String>> {
    // If the preference also yields null, the mirror stays null and the next call queries the
    // preference again.
    if (activations == null) {
        activations = activationsFlow.get()
    }

    return activations ?: emptyMap()
}

internal fun ProfileCache.getCohortsOrEmpty(): List<String> {
    if (cohorts == null) {
        cohorts = cohortsFlow.get()
    }

    return cohorts ?: emptyList()
}

internal fun ProfileCache.getReactionsOrEmpty(): Map<String, List<Int>> {
    if (reactions == null) {
        reactions = reactionsFlow.get()
    }

    return reactions ?: emptyMap()
}

internal fun ProfileCache.getSegmentsOrEmpty(): List<Int> {
    if (segments == null) {
        segments = segmentsFlow.get()
    }

    return segments ?: emptyList()
}

internal fun ProfileCache.updateActivations(activations: Map<String, List<String>>) {
    // The mirror is set first, so the next read returns this value without going to the
    // preference.
    this.activations = activations
    activationsFlow.set(activations)
}

internal fun ProfileCache.updateCohorts(cohorts: List<String>) {
    this.cohorts = cohorts
    cohortsFlow.set(cohorts)
}

internal fun ProfileCache.updateReactions(reactions: Map<String, List<Int>>) {
    this.reactions = reactions
    reactionsFlow.set(reactions)
}

internal fun ProfileCache.updateSegments(segments: List<Int>) {
    this.segments = segments
    segmentsFlow.set(segments)
}
