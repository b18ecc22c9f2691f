/*
 * Success callback that ignores its value and logs a fixed debug message.
 */
package portfolio

import app.log.Log2

object LogNextAction : (Any?) -> Unit{
    override fun invoke(p1: Any?) {
        logNext(p1)
    }

    fun logNext(p1:Any?){
        Log2.broadcaster.debug("Yay")
    }
}
