/*
 * The titles are literal French strings, not resources, so the menu is not localised; ordinals
 * follow declaration order.
 */
package sort

/**
 * Orders of a list of positions or values; the title is its entry in the sort menu.
 */
enum class SortOrder(val title: String) {
    ALPHA("Alphabétique"),
    VALUE("Valorisation"),
    QUANTITY("Quantité"),
    VARIATION_PERCENT("Variation du jour (%)"),
    HISTORY_VARIATION_PERCENT("+/- value (%)"),
    HISTORY_VARIATION_CURRENCY("+/- value")
}
