/*
 * Supplies the fixed notice logged when a newer media tracker replaces the active one.
 */
package app.tracking

object MediaTrackerClosedMessage : () -> String {
    override fun invoke(): String =
        "MediaTracker stopped due to creation of a new MediaTracker.\n                         Welredor currently only supports a single active tracker instance."
}
