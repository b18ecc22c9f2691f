package app.dispatch

import cg.g_2
import wg.G0_2
import wg.Q_2
import wg.a0_2

/**
 * Base for main dispatchers that also support delayed execution through [Q_2].
 */
sealed class HandlerDispatcher : G0_2(), Q_2 {
    /**
     * Delegates unchanged to the inherited implementation.
     */
    override fun r(timeMillis: Long, block: Runnable, context: g_2): a0_2 {
        return super.r(timeMillis, block, context)
    }
}
