/*
 * All four calls are abstract, so every implementer must supply each, onRenameClick included.
 */
package screen

/**
 * A screen that reloads its content on request, and says whether it may be shown and reloaded.
 */
interface ScreenListener {
    fun onRefresh()

    fun isScreenEnabled(): Boolean

    fun isReloadAllowed(): Boolean

    fun onRenameClick()
}
