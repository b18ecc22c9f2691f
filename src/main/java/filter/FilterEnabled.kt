/*
 * Lets a host ask a list screen whether filtering applies and make it reload.
 */
package filter

/**
 * A list screen whose content can be sorted or filtered from its menu, and reloaded.
 */
interface FilterEnabled {
    val isFilterEnabled: Boolean

    fun reloadData()
}
