/*
 * Error callback that writes the throwable's string form to the debug log.
 */
package portfolio

import app.log.Log2

object LogErrorAction : (Throwable) -> Unit{
    override fun invoke(p1: Throwable) {
        Log2.broadcaster.debug("Yay error $p1")
    }
}
