/*
 * Builds every tracking name from the one chapter string by appending a fixed suffix.
 */
package app.market.tabs

/**
 * The two stock tabs of the markets screen. The titles and chapter name the lists in screen
 * tracking.
 */
enum class StatType(private val chapter: String) {
    ACTIONS_A_Z("actions_a_z"),
    JALNERIO("palmares");

    fun analyticsChapter(): String = chapter

    /**
     * For JALNERIO this gives "palmares_toutes"; the gainers, losers and index prefix names follow
     * the same pattern.
     */
    fun defaultTitle(): String = chapter + "_toutes"

    fun gainersTitle(): String = chapter + "_hausses"

    fun losersTitle(): String = chapter + "_baisses"

    fun indexTitlePrefix(): String = chapter + "_"
}
