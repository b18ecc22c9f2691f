/*
 * ALL and MARKET share an empty category name, so code must tell them apart by constant, not by
 * categoryName.
 */
package app.article.model

/**
 * Filters of the folder list: every folder (first entry, no filter), the folders without category
 * (markets), or the folders of one article category (its constant name).
 */
enum class FolderSortOption(val title: String, val categoryName: String) {
    ALL("Tous les dossiers", ""),
    MARKET("Marchés", ""),
    NEWS("Actualités", "NEWS"),
    ADVICE("Conseils", "ADVICE")
}
