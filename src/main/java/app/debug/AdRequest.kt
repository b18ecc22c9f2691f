/*
 * Debug record of the cohorts attached to one provider's ad request.
 */
package app.debug

import java.util.Date

data class AdRequest(
    val provider: String,
    val cohortsAttached: List<String>,
    override val time: Date
) : DebugAction
