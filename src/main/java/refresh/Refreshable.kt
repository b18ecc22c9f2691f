/*
 * Every call has a default, so implementers override only what they need.
 */
package refresh

/**
 * A screen (mostly a tab) that its host can ask to reload its content.
 */
interface Refreshable {
    fun refresh() {}

    fun isRefreshable(): Boolean = true

    fun onDisplayed() {}
}
