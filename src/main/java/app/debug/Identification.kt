/*
 * Debug record of a tag assigned to an alias, with its insertion outcome.
 */
package app.debug

import java.util.Date

data class Identification(
    val tag: String,
    val alias: String,
    val expiry: Date?,
    val priority: Int?,
    override val time: Date,
    val insertionResult: InsertionResult
) : DebugAction {
    enum class InsertionResult {
        Success, AlreadyExpired
    }
}
