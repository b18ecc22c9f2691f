/*
 * Sets the level on the shared Logger and returns it; every call sets the level again.
 */
package app.tracking

import app.logging.Logger

object LogLevelFactory : () -> Logger {
    override fun invoke(): Logger =
        Logger.apply {
            setLogLevel(5)
        }
}
