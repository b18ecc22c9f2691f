/*
 * Debug record of an identity sent out, with the server response.
 */
package app.debug

import java.util.Date

data class IdentityPublished(
    val tag: String,
    val alias: String,
    val priority: Int?,
    override val time: Date,
    val serverResponse: ServerResponse
) : DebugAction
