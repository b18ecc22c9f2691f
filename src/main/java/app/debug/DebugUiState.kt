/*
 * Snapshot for the debug screen: filter toggles in display order, plus the actions they let
 * through.
 */
package app.debug

data class DebugUiState(
    val filters: List<Pair<FilterType, Boolean>>,
    val debugActions: List<DebugAction>
)
