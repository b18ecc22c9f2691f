/*
 * Both calls are abstract and take no arguments, so implementers must supply each.
 */
package screen

/**
 * A tab page that reports its screen view and is told when its tab is selected again.
 */
interface TrackedScreen {
    fun trackScreen()

    fun onTabReselected()
}
