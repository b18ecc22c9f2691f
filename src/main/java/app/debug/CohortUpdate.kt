/*
 * Debug record of the current cohort list at a given time.
 */
package app.debug

import java.util.Date

data class CohortUpdate(
    val currentCohorts: List<String>,
    override val time: Date
) : DebugAction
