/*
 * Filter choices for the debug list, each with a display label and a predicate that tests an
 * action's concrete type. predicate() returns one shared stateless object per value, so repeated
 * calls create nothing new. EVENTS takes tracked and published events, IDENTITY takes
 * identifications and published identities, TARGETING takes ad requests, and COHORTS takes cohort
 * updates.
 */
package app.debug

enum class FilterType(val label: String) {
    ALL(label = "All"),
    EVENTS(label = "Events"),
    IDENTITY(label = "Identities"),
    TARGETING(label = "Impressions"),
    COHORTS(label = "Cohorts");

    fun predicate(): (DebugAction) -> Boolean {
        return when (this) {
            ALL -> AllFilter
            EVENTS -> EventsFilter
            IDENTITY -> IdentityFilter
            TARGETING -> TargetingFilter
            COHORTS -> CohortsFilter
        }
    }

    /**
     * Accepts everything, so while ALL is on the other toggles change nothing.
     */
    private object AllFilter : (DebugAction) -> Boolean {
        override fun invoke(debugAction: DebugAction): Boolean = true
    }

    private object EventsFilter : (DebugAction) -> Boolean {
        override fun invoke(debugAction: DebugAction): Boolean {
            return debugAction is EventTracked || debugAction is EventPublished
        }
    }

    private object IdentityFilter : (DebugAction) -> Boolean {
        override fun invoke(debugAction: DebugAction): Boolean {
            return debugAction is Identification || debugAction is IdentityPublished
        }
    }

    private object TargetingFilter : (DebugAction) -> Boolean {
        override fun invoke(debugAction: DebugAction): Boolean {
            return debugAction is AdRequest
        }
    }

    private object CohortsFilter : (DebugAction) -> Boolean {
        override fun invoke(debugAction: DebugAction): Boolean {
            return debugAction is CohortUpdate
        }
    }
}
