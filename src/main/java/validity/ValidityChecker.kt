/*
 * The preference is read on every call, so a changed favourite counts at once.
 */
package validity

import app.util.SettingsPrefs

/**
 * The user's standard watch list (the one whose key is saved as the favourite id) is protected.
 */
object ValidityChecker {
    fun isProtected(watchListId: Long): Boolean = watchListId == SettingsPrefs.getWatchListFavoriteId()
}
