/*
 * Six constants, each holding the fixed French text shown for that category.
 */
package app.rawmaterial.ui

/**
 * The raw-material categories of the markets tab; label is the menu title and the type shown on
 * each row (app.util.getFilterForKey).
 */
enum class RawMaterialFilter(val label: String) {
    ALL("Toutes"),
    ENERGIES("Énergies"),
    GOLD("Or"),
    METAL("Métaux"),
    CEREAL("Céréales"),
    OTHER("Autres")
}
