/*
 * Merges the provider's action stream with the filter toggles into one UI state flow. uiState
 * recomputes the visible list whenever either input changes, and keeps only actions that at least
 * one enabled filter accepts. The provider flow is collected in a main-thread scope, and only
 * while uiState has subscribers. Until the first combined value arrives, uiState holds the default
 * state, which has ALL on and no actions.
 */
package app.debug

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.stateIn

internal class DebugViewModel(debugActionProvider: DebugActionProvider) {

    var onStart: () -> Unit = {}
    var onStop: () -> Unit = {}

    /**
     * SupervisorJob stops one failed child from cancelling the whole scope; Main.immediate runs
     * work that is already on the main thread without dispatching it again.
     */
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Main.immediate)
    private val filtersState =
        MutableStateFlow(defaultUiState().filters)
    val uiState: StateFlow<DebugUiState> =
        filtersState.combine(debugActionProvider.observeActions()) { filters, debugActionEntities ->
            DebugUiState(
                filters,
                filterActions(debugActionEntities, filters)
            )
        }
            .stateIn(scope, SharingStarted.WhileSubscribed(), defaultUiState())

    /**
     * Starting toggles are ALL on and the rest off, so every action is shown; for example, an
     * AdRequest passes through AllFilter alone.
     */
    private fun defaultUiState() = DebugUiState(
        listOf(
            FilterType.ALL to true,
            FilterType.EVENTS to false,
            FilterType.IDENTITY to false,
            FilterType.TARGETING to false,
            FilterType.COHORTS to false
        ),
        emptyList()
    )

    private fun filterPredicate(activeFilters: List<Pair<FilterType, Boolean>>): (DebugAction) -> Boolean {
        return FilterPredicate(activeFilters)
    }

    private fun filterActions(
        list: List<DebugAction>,
        activeFilters: List<Pair<FilterType, Boolean>>
    ): List<DebugAction> {
        return list.filter(filterPredicate(activeFilters))
    }

    // An action passes when any enabled filter accepts it.
    private class FilterPredicate(private val filters: List<Pair<FilterType, Boolean>>) :
        (DebugAction) -> Boolean {
        override fun invoke(debugAction: DebugAction): Boolean {
            var matched = false
            // Once one filter accepts, the remaining pairs are skipped. If every toggle is off,
            // nothing passes and the visible list is empty.
            filters.forEach { pair ->
                if (matched) return@forEach
                val (type, state) = pair
                if (state && type.predicate()(debugAction)) {
                    matched = true
                }
            }
            return matched
        }
    }
}
