/*
 * Supplies the fixed notice logged when a newer page tracker replaces the active one.
 */
package app.tracking

object PageTrackerClosedMessage : () -> String {
    override fun invoke(): String =
        "PageTracker closed due to creation of a new PageTracker.\n                         Welredor currently only supports a single active tracker instance."
}
